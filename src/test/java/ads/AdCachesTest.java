/*
 * Robolectric tests for AdCacheLoader's process-wide caches and for the network fallback of reward
 * loading. Each test flips the static noFill switches and starts a load. It then idles the main
 * looper so posted callbacks run before the assertions. AdTestBase restores the switches and
 * caches around every test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kwad.sdk.api.KsLoadManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import ad.fullscreen.TtFullScreenAdHolder;
import ad.request.AdCacheLoader;
import ad.request.AdCallback;
import ad.request.AdRequest;
import ad.request.KsAdCacheStore;
import app.ad.options.AdOptions;
import app.ad.reward.LoadCallback;
import app.ad.reward.RewardVideoLoadListener;
import app.ad.reward.RewardVideoAdHolder;
import screens.Screens;

@RunWith(RobolectricTestRunner.class)
public class AdCachesTest extends AdTestBase {
    /**
     * Records whichever callback arrives, so assertions can read it after the looper is idled.
     */
    static class Got<T> implements AdCallback<T> {
        T ad;
        String error;

        @Override
        public void onAdLoaded(T v) {
            ad = v;
        }

        @Override
        public void onAdError(String error) {
            this.error = error;
        }
    }

    @Test
    public void rewardVideoAndFullScreenCachesHandALoadedHolder() {
        Got<RewardVideoAdHolder> reward = new Got<>();
        AdCacheLoader.RewardVideoCache.INSTANCE.loadAd(reward, "0000");
        Got<TtFullScreenAdHolder> fullScreen = new Got<>();
        AdCacheLoader.FullScreenVideoCache.INSTANCE.loadAd(fullScreen, "0000");
        // Results arrive only through the main looper, so nothing is delivered until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(reward.ad.rewardAd);
        assertNotNull(fullScreen.ad);
        // Analytics entries appear in request order, with the reward entry first.
        assertEquals(Arrays.asList("ad_request {inside=激励视频}", "ad_request {inside=全屏}"), Screens.logged("Analytics"));
    }

    @Test
    public void ttErrorRetriesOnKsWithTheBackupId_andHandsOnTheLastError() {
        // Only TT fails here, so the holder comes back from KS with rewardAd empty.
        TTAdNative.noFill = true;
        Got<RewardVideoAdHolder> reward = new Got<>();
        AdCacheLoader.RewardVideoCache.INSTANCE.loadAd(reward, "0000");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reward.ad.rewardAd);
        assertNotNull(reward.ad.ksHolder);

        // With KS also failing, no holder is delivered, and the error passed on is from the last
        // network rather than from TT.
        KsLoadManager.noFill = true;
        Got<RewardVideoAdHolder> none = new Got<>();
        AdCacheLoader.RewardVideoCache.INSTANCE.loadAd(none, "0000");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(none.ad);
        assertEquals("no fill (stand-in)", none.error);
    }

    @Test
    public void failedRetryWithThePrimaryIdHandsOnItsError() {
        RewardVideoAD.noFill = true;
        String[] error = {null};
        AdOptions options = new AdOptions("0000", "", "0001", null, "inside", null);
        // onError is called directly to start the retry path. The asserted message ends with the
        // id passed as the third AdOptions argument.
        new RewardVideoLoadListener(options, RuntimeEnvironment.getApplication(), new LoadCallback() {
            @Override
            public void onLoaded(RewardVideoAdHolder adNode) {
                throw new AssertionError("no ad was loaded");
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = msg;
            }
        }).onError(40000, "tt no fill");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no fill (stand-in) 0001", error[0]);
    }

    @Test
    public void preloadThatLoadedReportsNoTimeoutLater() {
        new KsAdCacheStore(null).load("");
        // Idles six seconds so any timer set by the load gets to fire; retryCount must stay 0
        // after the successful load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, AdCacheLoader.KsAdCache.INSTANCE.getVideoCacheMap().size());
        assertEquals(0, AdRequest.retryCount);
    }
}
