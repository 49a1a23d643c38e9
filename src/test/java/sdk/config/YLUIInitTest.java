/*
 * Starts one SdkServer for the whole class and checks, in a single test, the request sent by the
 * start-up fetch and how the shared AdConfigService resolves positions from its result. Unlike the
 * other config tests, this class sets no application in @Config and leaves the application to the
 * manifest.
 */
package sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.draralio.sdk.ylad.config.AdConfigManager;
import com.draralio.sdk.ylad.constant.YLAdConstants.AdName;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.util.AdConfigCache;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.sdk.SdkServer;

/** MyApp (the manifest's application) starts the SDK: YLUIInit's build fetches the ad config. */
@RunWith(RobolectricTestRunner.class)
public class YLUIInitTest {

    private static SdkServer server;

    /** Runs before MyApp is created, so its SDK init asks this server. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.startLocal();
        ((AdConfigManager) AdConfigService.service).lastRefreshTime = 0; // earlier classes may have fetched
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void myAppStartFetchesTheAdConfigAndPositionsResolve() {
        // Reuses AdConfigTest.waitFor and its 10 s bound.
        AdConfigTest.waitFor(() -> !AdConfigCache.read().isEmpty()); // saved after it is applied
        AdConfigService config = AdConfigService.service;

        // The first recorded request must be the config fetch, with sid 2001 and the key and token
        // values the app passes.
        assertEquals("video/ad_config?os=android&sid=2001&access_key=YOUR_ACCESS_KEY"
                + "&access_token=YOUR_ACCESS_TOKEN", server.requests.get(0));
        assertEquals(1005, config.getAdConfig(AdName.FEED.value).getBottoms().get(0).getAlli());
        // a channel's feed position without its own config falls back to the feed config
        assertEquals("feed", config.getAdConfig(AdName.FEED.value + "1001").getPosition());
        // The feed mark_pos {"3":"1","8":"1,2"} parses into AdMarkNum entries: min 1 at index 3,
        // and max 2 at index 8.
        SparseArray<AdMarkNum> marks = config.getMarkPos(AdName.FEED.value);
        assertEquals(1, marks.get(3).min);
        assertEquals(2, marks.get(8).max);
        // The cache stores the whole entity as JSON, including its realData field.
        assertTrue(AdConfigCache.read().contains("\"realData\""));
    }
}
