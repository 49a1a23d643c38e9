/*
 * Binds two VideoListBean items through VideoListAdapter into a RecyclerView and checks titles,
 * comment labels and child click callbacks. The list is measured and laid out by hand at 480×4000
 * px, tall enough that both rows exist as children before they are read. Clicks are recorded as
 * the view's resource entry name plus adapter position.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavik.dividsa.adapter.VideoListAdapter;
import com.meltavik.dividsa.bean.VideoListBean;
import com.small.video.new2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListAdapterTest {
    @Test
    public void bindsTwoItemsWithCommentCountAndChildClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        VideoListAdapter adapter = new VideoListAdapter();
        List<String> clicks = new ArrayList<>();
        // Each child click records the view's resource entry name and the position, e.g.
        // "zan_tv@1" for zan_tv in the second row.
        adapter.setOnItemChildClickListener((a, view, position) ->
                clicks.add(activity.getResources().getResourceEntryName(view.getId()) + "@" + position));
        adapter.setNewData(Arrays.asList(new VideoListBean("first", R.drawable.ic_video_cover, false, 0, false),
                new VideoListBean("second", R.drawable.ic_video_cover, false, 0, false)));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(i == 0 ? "first" : "second", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
            String comment = ((TextView) row.findViewById(R.id.comment_tv)).getText().toString();
            // The label must be 评论 followed by a parenthesised three-digit count not starting with
            // 0, so any value from 100 to 999 passes.
            assertTrue(comment, comment.matches("评论\\([1-9]\\d\\d\\)"));
        }
        list.getChildAt(1).findViewById(R.id.zan_tv).performClick();
        list.getChildAt(0).findViewById(R.id.collect_tv).performClick();
        list.getChildAt(1).findViewById(R.id.comment_tv).performClick();
        // The recorded order follows the tap order, and each position is the row the tapped view
        // belongs to.
        assertEquals(Arrays.asList("zan_tv@1", "collect_tv@0", "comment_tv@1"), clicks);
    }
}
