package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kwad.sdk.api.KsLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.ad.AdManager;
import app.ad.VideoPrefs;
import app.analytics.Analytics;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest extends AdTestBase {
    private static final String HINT = "点击视频可以加速解锁 更有几率获取永久vip";

    @Test
    public void firstTapShowsRewardAdWithHintsThenAClip_nextTapOpensAClipAtOnce() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdManager.INSTANCE.showVideoOrRewardAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("快手激励视频广告 0", message(ad));
        assertTrue(Analytics.events.contains(new Pair<>("ad_show", Collections.singletonMap("inside", "激励视频"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(HINT, ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        int hints = ShadowToast.shownToastCount();
        assertTrue(hints >= 2);

        ((AlertDialog) ad).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, VideoPrefs.get("video_play_count", 0));
        assertClip(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(hints, ShadowToast.shownToastCount());

        AdManager.INSTANCE.showVideoOrRewardAd(activity);
        assertClip(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ksNoFillShowsTheGdtRewardAd() {
        KsLoadManager.noFill = true;
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdManager.INSTANCE.showVideoOrRewardAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广点通激励视频广告 0000", message(ShadowDialog.getLatestDialog()));
    }

    private static void assertClip(Intent clip) {
        assertEquals(Intent.ACTION_VIEW, clip.getAction());
        assertEquals("video/*", clip.getType());
        assertTrue(AdManager.videoUrls.contains(clip.getDataString()));
    }
}
