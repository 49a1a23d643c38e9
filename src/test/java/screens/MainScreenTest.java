/*
 * Exercises MainActivity after setup: the ViewPager's FragmentListAdapter pages, the
 * BottomNavigationView items that select them, the permission tips dialog shown on start, back
 * handling and the companion instance reference. Bottom-tab events are read back from the
 * "Analytics" log through bottomClicks. Started activities come from the shadow's queue, which
 * each getNextStartedActivity call drains one intent at a time.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import app.common.SettingsFragment;
import app.pager.FragmentListAdapter;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.draralio.sdk.ui.category.ChannelFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.meltavik.dividsa.m.MainActivity;
import com.small.video.new2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Keeps only "bottom_click " events, in logged order, so other analytics events logged during
     * setup do not disturb the exact list comparison.
     */
    private static List<String> bottomClicks() {
        List<String> clicks = new ArrayList<>();
        for (String event : Screens.logged("Analytics")) {
            if (event.startsWith("bottom_click ")) clicks.add(event);
        }
        return clicks;
    }

    @Test
    public void threeTabsFollowTheBottomItemsAndTrackBottomClick() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        FragmentListAdapter adapter = (FragmentListAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof KsContentPage.PageFragment);
        assertTrue(adapter.getItem(1) instanceof ChannelFragment);
        assertTrue(adapter.getItem(2) instanceof SettingsFragment);

        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // items and pages pair up by index: shuaige → page 1, me → page 2, home → page 0. Clicking
        // in this order gives the logged order 更多视频, 设置, 首页.
        int[] items = {R.id.shuaige, R.id.me, R.id.home};
        int[] pages = {1, 2, 0};
        for (int i = 0; i < items.length; i++) {
            nav.findViewById(items[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(items[i], nav.getSelectedItemId());
        }
        assertEquals(Arrays.asList("bottom_click {bottom_click=更多视频}", "bottom_click {bottom_click=设置}",
                "bottom_click {bottom_click=首页}"), bottomClicks());
    }

    @Test
    public void withoutTheContentPageTheSettingsTabIsStillTheThird() {
        KsLoadManager.noFill = true;
        // The static switch is restored in finally, so a failing assertion cannot leave noFill
        // set.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = main.findViewById(R.id.viewPager);
            main.findViewById(R.id.nav_view).findViewById(R.id.me).performClick();
            // Even with the content page unfilled, index 2 still holds a SettingsFragment, so the
            // missing page does not shift the later tabs down.
            assertEquals(2, pager.getCurrentItem());
            assertTrue(((FragmentListAdapter) pager.getAdapter()).getItem(2) instanceof SettingsFragment);
        } finally {
            KsLoadManager.noFill = false;
        }
    }

    @Test
    public void permissionDialogRequestsThePermissionsAndCloses() {
        // blankj starts its permission screen from its top activity: let it follow this test's application
        Utils.init(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = null;
        // Several dialogs may have been shown during setup; the one holding the
        // dialog_permission_tips_next button is picked, the last such if more than one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.dialog_permission_tips_next) != null) dialog = shown;
        }
        assertTrue(dialog.isShowing());
        // Back is ignored, so the dialog can only be left through its next button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_permission_tips_next).performClick();
        assertFalse(dialog.isShowing());

        Intent request = null;
        // Drains every started activity and keeps the last one aimed at UtilsTransActivity, since
        // other intents may be queued before it.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (UtilsTransActivity.class.getName().equals(next.getComponent().getClassName())) request = next;
        }
        // blankj PermissionUtils' own screen, asked for runtime permissions (TYPE 1)
        assertEquals(1, request.getIntExtra("TYPE", -1));
    }

    @Test
    public void backGoesToTheHomeScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Instead of finishing, back starts an ACTION_MAIN intent with CATEGORY_HOME, and the
        // activity itself is left running.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void instanceLivesWithTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The companion exposes the live activity through a reference with get(). After destroy,
        // getInstance() itself returns null rather than an emptied reference.
        assertSame(controller.get(), MainActivity.Companion.getInstance().get());
        controller.destroy();
        assertNull(MainActivity.Companion.getInstance());
    }
}
