/*
 * Robolectric tests of the interstitial flow through AdManager. They cover the KS ad shown when
 * MainActivity starts, GDT taking over when KS has no fill, and a single failure report when both
 * fail. Ads appear as dialogs, read through AdTestBase.message.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.kwad.sdk.api.KsLoadManager;
import com.meltavik.dividsa.m.MainActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import ad.base.AdListener;
import ad.base.AdNode;
import app.ad.AdManager;
import app.ad.InterstitialShower;
import screens.Screens;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends AdTestBase {
    @Test
    public void mainScreenShowsTheKsInterstitial_closingLeavesTheMainScreen() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Starting the activity begins the load; idling lets the queued callbacks open the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("快手插屏广告 0", message(ad));
        assertTrue(Screens.logged("Analytics").containsAll(Arrays.asList(event("ad_request"), event("ad_show"))));

        ((AlertDialog) ad).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the ad dismisses only the dialog; MainActivity keeps running.
        assertFalse(ad.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ksNoFillShowsTheGdtInterstitial() {
        // KS gets no fill, so the fallback to UnifiedInterstitialAD must supply the ad.
        KsLoadManager.noFill = true;
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdManager.INSTANCE.loadInterstitialAd(activity, new InterstitialShower(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广点通插屏广告 0000", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void bothNoFillTellsTheListenerOnceAndStops() {
        KsLoadManager.noFill = true;
        UnifiedInterstitialAD.noFill = true;
        int[] failures = {0};
        AdManager.INSTANCE.loadInterstitialAd(Robolectric.setupActivity(Activity.class), new AdListener() {
            @Override
            public void onAdFailed(int code, String msg) {
                failures[0]++;
            }

            @Override
            public void showAd(AdNode adNode) {
                throw new AssertionError("no ad was loaded");
            }
        });
        // Ten seconds lets every pending fallback or timer run, so a second failure report would
        // be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, failures[0]);
        // There is one ad_request per network and no ad_show, since nothing loaded.
        assertEquals(Arrays.asList(event("ad_request"), event("ad_request")), Screens.logged("Analytics"));
    }

    /**
     * Builds the analytics line as it is logged, with the interstitial label in braces.
     */
    private static String event(String name) {
        return name + " {inside=插屏}";
    }
}
