/*
 * Runs the ad engines against a config read from stubs/sdk-server-data/video/ad_config.json and
 * applied straight to the shared AdConfigService, so no network fetch takes place. Each test gives
 * an engine a FrameLayout that is made the content view of a fresh Robolectric activity. It then
 * calls request and idles the main looper so that queued loads, renders and callbacks run before
 * the assertions. One test walks a table of ad names through AdEngineService.createEngine and
 * checks which request class each engine picked and what it rendered. The others cover a position
 * with no config and how YLAdManager places engines into lists.
 */
package sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.draralio.sdk.baidu.ads.BaiduFeedRequest;
import com.draralio.sdk.baidu.ads.BaiduFullScreenRequest;
import com.draralio.sdk.baidu.ads.BaiduInterstitialRequest;
import com.draralio.sdk.baidu.ads.BaiduPortraitVideoRequest;
import com.draralio.sdk.baidu.ads.BaiduRewardVideoRequest;
import com.draralio.sdk.gdtlib.adapters.BannerRequest;
import com.draralio.sdk.gdtlib.adapters.FeedRequest;
import com.draralio.sdk.gdtlib.adapters.FullScreenRequest;
import com.draralio.sdk.gdtlib.adapters.InterstitialRequest;
import com.draralio.sdk.gdtlib.adapters.NativeExpressRequest;
import com.draralio.sdk.gdtlib.adapters.RewardVideoRequest;
import com.draralio.sdk.gdtlib.adapters.SplashRequest;
import com.draralio.sdk.gdtlib.adapters.VerticalFeedRequest;
import com.draralio.sdk.ylad.config.AdConfigManager;
import com.draralio.sdk.ylad.constant.YLAdConstants.AdName;
import com.draralio.sdk.ylad.engine.AbstractAdEngine;
import com.draralio.sdk.ylad.engine.CoolAdEngine;
import com.draralio.sdk.ylad.engine.FeedAdEngine;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.manager.YLAdManager;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;
import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEngineTest {

    /**
     * Rebuilt in setUp, so every test renders into views owned by a new activity.
     */
    private Activity activity;
    /**
     * Callback log filled by the anonymous engines in arrival order; JUnit makes a new test
     * instance per method, so it starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    /** The SDK server's ad config, applied as a fetch applies it. */
    @Before
    public void setUp() throws Exception {
        // The path is relative to the working directory, so the tests only find the file when run
        // from the directory that holds stubs/.
        String json = new String(Files.readAllBytes(Paths.get("stubs/sdk-server-data/video/ad_config.json")), "UTF-8");
        YLAdConfigEntity entity = new YLAdConfigEntity();
        // The file holds the Data object alone, so it is parsed as YLAdConfigEntity.Data and
        // wrapped in an entity rather than parsed as a whole entity.
        entity.setRealData(new Gson().fromJson(json, YLAdConfigEntity.Data.class));
        // The cast requires the service singleton to be an AdConfigManager; init on it changes the
        // config seen by every later test in the same process.
        AdConfigManager manager = (AdConfigManager) AdConfigService.service;
        manager.lastRefreshTime = System.currentTimeMillis(); // no fetch from this test
        // Asserting here fails setUp at once if init rejects the config, instead of the failure
        // showing up later as ads that do not appear.
        assertTrue(manager.init(entity));
        // setup() takes the activity through create, start and resume, so setContentView and view
        // attachment behave as on a shown screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call replaces the activity's content view, so only the newest container is attached and
     * it always starts with no children.
     */
    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    @Test
    public void configuredEngineRendersItsAdAndPassesShowClickClose() {
        FrameLayout container = container();
        // Only the overridden callbacks are recorded; onClose calls super first because the base
        // close handling is what empties the container, as the last assertion checks.
        CoolAdEngine engine = new CoolAdEngine() {
            @Override
            public void onShow(int alli, boolean cache, YLAdEntity entity) {
                events.add("show " + alli);
            }

            @Override
            public void onClick(int alli, boolean cache, YLAdEntity entity) {
                events.add("click");
            }

            @Override
            public void onClose(int alli, boolean cache, YLAdEntity entity) {
                super.onClose(alli, cache, entity);
                events.add("close");
            }
        };
        // request only starts the load; the looper idle that follows lets the posted render and
        // the show callback run.
        engine.request(container);
        ShadowLooper.idleMainLooper();

        // The cast fails the test if the engine rendered anything other than a NativeExpressADView
        // as the first child.
        NativeExpressADView adView = (NativeExpressADView) container.getChildAt(0);
        // The show callback carries the alli that the applied config gives this engine's position,
        // 1004 here.
        assertEquals(Arrays.asList("show 1004"), events);
        adView.getChildAt(0).performClick(); // the placeholder's text
        adView.getChildAt(1).performClick(); // its "关闭"
        // Click and close arrive in tap order, and the close handling leaves the container empty.
        assertEquals(Arrays.asList("show 1004", "click", "close"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void eachAdapterLoadsAndRendersOnceThroughItsEngine() {
        // Each row holds the ad name, the second argument for createEngine, the request class
        // expected in engine.thirdRequest, and the view class expected as the container's only
        // child, or Dialog when the ad shows as a dialog. FEED and REWARD_VIDEO each appear twice,
        // and a different second argument gives a different request class.
        Object[][] cases = {
                {AdName.SPLASH, "", SplashRequest.class, FrameLayout.class},
                {AdName.EXPRESS_BANNER, "", BannerRequest.class, com.qq.e.ads.banner2.UnifiedBannerView.class},
                {AdName.COLL, "", NativeExpressRequest.class, NativeExpressADView.class},
                {AdName.FEED, "", FeedRequest.class, NativeAdContainer.class},
                {AdName.FEED_VERTICAL, "", VerticalFeedRequest.class, NativeAdContainer.class},
                {AdName.PLAYER_INTERSTITIAL, "", InterstitialRequest.class, Dialog.class},
                {AdName.FULL_SCREEN, "", FullScreenRequest.class, Dialog.class},
                {AdName.REWARD_VIDEO, "", RewardVideoRequest.class, Dialog.class},
                {AdName.FEED, "b7000000002", BaiduFeedRequest.class, FeedNativeView.class},
                {AdName.MAGIC_VIDEO, "", BaiduPortraitVideoRequest.class, FeedPortraitVideoView.class},
                {AdName.FEED_INTERSTITIAL, "", BaiduInterstitialRequest.class, Dialog.class},
                {AdName.H5_INTERSTITIAL, "", BaiduFullScreenRequest.class, Dialog.class},
                {AdName.REWARD_VIDEO, "b7000000016", BaiduRewardVideoRequest.class, Dialog.class},
        };
        for (Object[] c : cases) {
            FrameLayout container = container();
            // ShadowDialog keeps the dialogs of earlier rows, so the count is taken before the
            // request and a dialog row expects exactly one more.
            int dialogs = ShadowDialog.getShownDialogs().size();
            AbstractAdEngine engine = (AbstractAdEngine) AdEngineService.instance.createEngine((AdName) c[0], (String) c[1]);
            engine.request(container);
            ShadowLooper.idleMainLooper();

            // Used as every assertion message, so a failure names the row that broke.
            String name = c[0] + " " + c[1];
            // assertSame on Class objects, so a subclass of the expected request class also fails.
            assertSame(name, c[2], engine.thirdRequest.getClass());
            assertTrue(name, engine.loaded);
            if (c[3] == Dialog.class) {
                assertEquals(name, dialogs + 1, ShadowDialog.getShownDialogs().size());
                // The newest dialog is dismissed so it does not stay over the activity while the
                // next row runs.
                ShadowDialog.getLatestDialog().dismiss();
            } else {
                assertEquals(name, 1, container.getChildCount());
                // An exact class match is required here too, not an instanceof check.
                assertSame(name, c[3], container.getChildAt(0).getClass());
            }
            // Each engine is destroyed before the next row, so no two rows share a live engine.
            engine.onDestroy();
            if (c[2] == BaiduPortraitVideoRequest.class) container.getChildAt(0).performClick(); // a late tap is ignored
        }
    }

    @Test
    public void unconfiguredPositionRendersNothingAndReportsItsError() {
        FrameLayout container = container();
        // REWARD_VIDEO5 has no entry in the applied config, so the engine reports through onError
        // instead of rendering.
        new AbstractAdEngine(AdName.REWARD_VIDEO5) {
            @Override
            public void onError(int alli, YLAdEntity entity, int code, String msg) {
                events.add(code + " " + msg);
            }
        }.request(container);
        ShadowLooper.idleMainLooper();

        // The message puts the position's value string, reward_video5, after the ERROR_NO_CONFIG
        // code.
        assertEquals(Arrays.asList(AbstractAdEngine.ERROR_NO_CONFIG + " no ad config for reward_video5"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void managerPlacesEnginesAtMarkPosAndIntervalSlots() {
        // The Fragment is never attached to an activity; placing engines here only touches the
        // lists.
        YLAdManager manager = YLAdManager.with(new Fragment());
        List<Object> feed = new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        // The engines are inserted, not swapped in, so the 10 items become 12 and the original
        // entries after each mark move one place right.
        manager.insertEngineByName(AdName.FEED, feed); // mark_pos {"3":"1","8":"1,2"}
        assertTrue(feed.get(3) instanceof FeedAdEngine && feed.get(8) instanceof FeedAdEngine);
        assertEquals(12, feed.size());

        List<Object> pager = new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        // With first_pos 2 and interval_num 6 the engines land at 2 and 9: the first occupies
        // index 2, the six items after it fill 3 to 8, and the next goes at 9. Entries before
        // index 2 stay put, and the list grows from 10 to 12.
        manager.attachEngineByName(AdName.VERTICAL_COOL, pager); // first_pos 2, interval_num 6
        assertEquals("1", pager.get(1));
        assertTrue(pager.get(2) instanceof AbstractAdEngine && pager.get(9) instanceof AbstractAdEngine);
        assertEquals(12, pager.size());

        // The manager keeps every engine it created, two from each call, and reset drops them all.
        assertEquals(4, manager.engines.size());
        manager.reset();
        assertEquals(0, manager.engines.size());
    }
}
