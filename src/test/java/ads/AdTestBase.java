/*
 * Base class of the ad test classes, holding the shared reset and a dialog helper.
 */
package ads;

import android.app.Dialog;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kwad.sdk.api.KsLoadManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import org.junit.After;
import org.junit.Before;

import ad.request.AdCacheLoader;
import ad.request.AdRequest;
import org.robolectric.shadows.ShadowLog;

/** Resets the ad stand-ins' test switches and the process-wide ad caches before and after each test (other classes share them). */
public abstract class AdTestBase {
    @Before
    @After
    public void resetAds() {
        KsLoadManager.noFill = false;
        KsLoadManager.answerDelayMillis = 0;
        UnifiedInterstitialAD.noFill = false;
        RewardVideoAD.noFill = false;
        SplashAD.noFill = false;
        TTAdNative.noFill = false;
        AdCacheLoader.KsAdCache.INSTANCE.getVideoCacheMap().clear();
        AdCacheLoader.GdtNodeCache.INSTANCE.getVideoCacheMap().clear();
        AdRequest.retryCount = 0;
        // Clears Robolectric's captured log output, so each test sees only its own entries.
        ShadowLog.clear();
    }

    /**
     * Reads the TextView that AlertDialog uses for its message; a dialog without one fails with an
     * exception.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
