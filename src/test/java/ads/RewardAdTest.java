/*
 * Robolectric tests of the reward flow. A first tap in SettingsFragment shows a reward ad with
 * repeating hint toasts and then opens a video clip. A later tap opens a clip at once, and KS no
 * fill falls back to GDT. hints() and assertClip read the shown toasts and the started intents.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import com.small.video.new2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ad.AdManager;
import app.ad.VideoPrefs;
import app.common.SettingsFragment;
import screens.Screens;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest extends AdTestBase {
    private static final String HINT = "点击视频可以加速解锁 更有几率获取永久vip";

    @Test
    public void firstTapOnSettingsImageShowsRewardAdWithHintsThenAClip_nextTapOpensAClipAtOnce() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        SettingsFragment settings = new SettingsFragment();
        // commitNow attaches the fragment synchronously, so its views can be clicked straight
        // away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        settings.findView(R.id.me_mitao_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("快手激励视频广告 0", message(ad));
        assertTrue(Screens.logged("Analytics").contains("ad_show {inside=激励视频}"));
        // Four seconds with the ad open must produce at least two hint toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        long hints = hints();
        assertTrue(hints >= 2);

        ((AlertDialog) ad).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the ad counts one play in VideoPrefs and starts a clip activity.
        assertEquals(1, VideoPrefs.get("video_play_count", 0));
        assertClip(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six more seconds add no hints, so the hint timer stops once the ad closes.
        assertEquals(hints, hints());

        // There is no idle before the check, because this tap opens the clip immediately without
        // another ad.
        settings.findView(R.id.me_zhainan_img).performClick();
        assertClip(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ksNoFillShowsTheGdtRewardAd() {
        KsLoadManager.noFill = true;
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdManager.INSTANCE.showVideoOrRewardAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广点通激励视频广告 0000", message(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the fallback ad still logs ad_close for the reward label.
        assertTrue(Screens.logged("Analytics").contains("ad_close {inside=激励视频}"));
    }

    /**
     * Counts shown toasts whose custom view holds a message text equal to HINT; toasts without a
     * view are skipped.
     */
    private static long hints() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().filter(toast -> toast.getView() != null)
                .map(toast -> toast.getView().findViewById(android.R.id.message))
                .filter(text -> text instanceof TextView && HINT.contentEquals(((TextView) text).getText())).count();
    }

    private static void assertClip(Intent clip) {
        assertEquals(Intent.ACTION_VIEW, clip.getAction());
        assertEquals("video/*", clip.getType());
        assertTrue(AdManager.videoUrls.contains(clip.getDataString()));
    }
}
