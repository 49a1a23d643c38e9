/*
 * Binds one MediaInfo to a full-screen pager page. It binds every part of the page, or, when the
 * payloads name the like, follow or comment parts, only those parts. The avatar, follow, album,
 * like, comment, share and relate areas are registered as click targets through proxyClick in
 * initView.
 */
package com.draralio.sdk.ui.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/**
 * One full-screen page of the little-video pager: cover and player spot, creator, like, comment,
 * share, album and relate. The payloads yl_payload_like, _follow and _comment rebind only that part.
 */
public class LittleVideoViewHolder extends BaseViewHolder<MediaInfo> {

    /**
     * Public so YLLittleVideoFragment.play can hand this container to the shared player engine.
     */
    public FrameLayout playerContainer;
    private ImageView cover;
    private ImageView head;
    private ImageView follow;
    private ImageView like;
    private TextView likeNum;
    private TextView commentNum;
    private TextView name;
    private TextView title;
    private TextView album;

    public LittleVideoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_little_video);
    }

    @Override
    public void initView() {
        playerContainer = itemView.findViewById(R.id.little_player_container);
        cover = itemView.findViewById(R.id.little_cover);
        head = itemView.findViewById(R.id.ic_head);
        follow = itemView.findViewById(R.id.iv_follow);
        like = itemView.findViewById(R.id.iv_like);
        likeNum = itemView.findViewById(R.id.tv_like_num);
        commentNum = itemView.findViewById(R.id.tv_comment_num);
        name = itemView.findViewById(R.id.tv_name);
        title = itemView.findViewById(R.id.tv_title);
        album = itemView.findViewById(R.id.album_content);
        // Only these views are registered as click targets; the cover and the title are not.
        proxyClick(head);
        proxyClick(follow);
        proxyClick(album);
        proxyClick(itemView.findViewById(R.id.ll_like));
        proxyClick(itemView.findViewById(R.id.ll_comment));
        proxyClick(itemView.findViewById(R.id.ll_share));
        proxyClick(itemView.findViewById(R.id.ll_relate));
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List<MediaInfo> all, List<Object> payloads) {
        boolean partial = false;
        // Payloads are resource ids compared with equals, so boxed Integers match by value, not by
        // reference.
        for (Object payload : payloads) {
            // Several payloads may arrive merged into one bind; each named part is rebound once
            // for every matching payload.
            if (payload.equals(R.id.yl_payload_like)) {
                bindLike(data);
                partial = true;
            } else if (payload.equals(R.id.yl_payload_follow)) {
                bindFollow(data);
                partial = true;
            } else if (payload.equals(R.id.yl_payload_comment)) {
                bindComment(data);
                partial = true;
            }
        }
        // Any recognised payload skips the full bind, so the cover and title are not reloaded; an
        // empty list, or only unknown payloads, fall through to the full bind.
        if (partial) return;
        ImageLoader.loadRound(cover, data.getImage(), 0);
        title.setText(data.getTitle());
        // A video without a Provider shows an empty name, and the loader gets a null avatar url.
        name.setText(data.getProvider() == null ? "" : data.getProvider().getName());
        ImageLoader.loadCpRound(head, data.getProvider() == null ? null : data.getProvider().getAvatar());
        // The album entry shows only for videos that carry album info.
        album.setVisibility(data.getAlbumInfo() == null ? View.GONE : View.VISIBLE);
        bindLike(data);
        bindFollow(data);
        bindComment(data);
    }

    private void bindLike(MediaInfo data) {
        // The selected state marks the video as liked, and the count is shown as the raw number,
        // for example 1200 as "1200".
        like.setSelected(data.isLike());
        likeNum.setText(String.valueOf(data.getLike_num()));
    }

    private void bindFollow(MediaInfo data) {
        // Without a Provider, the follow icon shows as not followed.
        follow.setSelected(data.getProvider() != null && data.getProvider().isFollowd());
    }

    private void bindComment(MediaInfo data) {
        commentNum.setText(String.valueOf(data.getComment_num()));
    }
}
