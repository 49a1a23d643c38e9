/*
 * Drives AActivity's splash-ad flow under Robolectric. It sets the static switches on
 * KsLoadManager (noFill, answerDelayMillis) and moves the main looper's clock. It then reads the
 * first child of the ad_group frame and the "Analytics" log through Screens.logged. Each test
 * follows one branch: an ad that shows and closes the screen when tapped, a no-fill or silent
 * loader that finishes the activity, and a failed load that falls through to a second splash
 * source.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsLoadManager;
import com.meltavik.dividsa.m.AActivity;
import com.small.video.new2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import screens.Screens;

@RunWith(RobolectricTestRunner.class)
public class SplashAdScreenTest extends AdTestBase {
    @Test
    public void splashAdOutlivesTheTimeoutAndItsEndClosesTheScreen() {
        AActivity activity = Robolectric.setupActivity(AActivity.class);
        // idle() runs only the tasks already due at the current looper time, so posted callbacks
        // land without the clock moving.
        shadowOf(Looper.getMainLooper()).idle();
        TextView ad = (TextView) ((FrameLayout) activity.findViewById(R.id.ad_group)).getChildAt(0);
        assertEquals("快手开屏广告 0（点击关闭）", ad.getText().toString());
        assertTrue(Screens.logged("Analytics").contains("ad_show {inside=快手开屏}"));

        // Eight seconds carries the clock past the 5 s no-answer timeout that the next test
        // checks; the activity staying open shows that timeout does not close a screen already
        // showing an ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertFalse(activity.isFinishing());
        ad.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesOnErrorAndAfterFiveSecondsWithoutAnswer() {
        // With noFill set the load reports an error, and the activity finishes on the first idle
        // with no clock advance.
        KsLoadManager.noFill = true;
        AActivity failed = Robolectric.setupActivity(AActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());

        KsLoadManager.noFill = false;
        KsLoadManager.answerDelayMillis = 60_000;
        AActivity waiting = Robolectric.setupActivity(AActivity.class);
        // The 4900 ms and 200 ms steps bracket the 5 s timeout: the screen is open at 4.9 s and
        // finishing at 5.1 s, while the 60 s answer delay keeps any reply from arriving first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void ksErrorChainsTheGdtSplashWhenNotFinishing() {
        // The 60 s delay stops setupActivity's own request from answering. noFill is then set, so
        // the explicit requestSplashAd(false) fails at once and falls through to the second
        // splash, whose text ends in "0000" rather than "0".
        KsLoadManager.answerDelayMillis = 60_000;
        AActivity activity = Robolectric.setupActivity(AActivity.class);
        KsLoadManager.answerDelayMillis = 0;
        KsLoadManager.noFill = true;
        activity.requestSplashAd(false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView ad = (TextView) ((FrameLayout) activity.findViewById(R.id.ad_group)).getChildAt(0);
        assertEquals("广点通开屏广告 0000（点击关闭）", ad.getText().toString());
        assertTrue(Screens.logged("Analytics").contains("ad_show {inside=广点通开屏}"));
        ad.performClick();
        assertTrue(activity.isFinishing());
    }
}
