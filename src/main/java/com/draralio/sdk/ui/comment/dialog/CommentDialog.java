/*
 * Shows a bottom sheet listing one page of a video's comments. onCreate sets up the window, binds
 * an ArrayAdapter to the lines list and shows the count passed in, then calls loadComments.
 * loadComments requests page 1 from the comment server. On success each comment becomes a
 * "nickname: content" line and the server's count replaces the initial one.
 */
package com.draralio.sdk.ui.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.comment.CommentListEntity;
import com.draralio.sdk.data.entity.comment.CommentParams;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet with a video's comments, from the comment server's first page. The title shows
 * commentCount until the page answers with its own count.
 */
public class CommentDialog extends Dialog {

    private final String videoId;
    private final int commentType;
    private final int commentCount;
    /**
     * The adapter reads this list directly, so lines added here appear after notifyDataSetChanged.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView titleView;
    private TextView emptyView;

    public CommentDialog(Activity activity, FragmentManager fragmentManager, String videoId, int commentType, int commentCount) {
        super(activity);
        this.videoId = videoId;
        this.commentType = commentType;
        this.commentCount = commentCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_dialog_comment);
        // Pinned to the bottom at full width and content height, the window acts as a bottom
        // sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = findViewById(R.id.comment_title);
        emptyView = findViewById(R.id.comment_empty);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.comment_list)).setAdapter(adapter);
        showCount(commentCount);
        loadComments();
    }

    private void loadComments() {
        // The base params get the video, the type and page 1, then CommentParams signs the whole
        // map before the GET.
        Map<String, String> params = CommentParams.getBaseParams();
        params.put("video_id", videoId);
        params.put("comment_type", String.valueOf(commentType));
        params.put("last_comment_id", "");
        params.put("pg", "1");
        YLCommonRequest.request.requestGet(Urls.getCommentUrl(Path.COMMENT_COMMENT_LIST),
                CommentParams.getSignedMap(params), new YLCallBack<CommentListEntity>() {
                    @Override
                    public void onSuccess(CommentListEntity data) {
                        // A reply without data or comments leaves both list and title untouched.
                        if (data.getData() == null || data.getData().getComments() == null) return;
                        for (CommentListEntity.Comment comment : data.getData().getComments()) {
                            lines.add(comment.nickname + ": " + comment.content);
                        }
                        adapter.notifyDataSetChanged();
                        // The server's count wins: opened with 12 and answered with 15, the title
                        // shows 15.
                        showCount(data.getData().getComment_num());
                    }

                    @Override
                    public void onError(int code, String msg, String errorMsg) {
                        // the title keeps the count the dialog was opened with
                    }
                });
    }

    private void showCount(int count) {
        titleView.setText(getContext().getString(R.string.yl_little_comment_title, count));
        // The empty note shows only with no lines and a count of 0 or less; opened with 5 and no
        // reply yet, it stays hidden.
        emptyView.setVisibility(lines.isEmpty() && count <= 0 ? View.VISIBLE : View.GONE);
    }
}
