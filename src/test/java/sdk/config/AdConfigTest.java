/*
 * Tests how AdConfigManager fetches, caches and refreshes the ad config against a local SdkServer
 * that is started before each test and stopped after it. Each test makes its own manager, while
 * setUp empties AdConfigCache and stamps the shared service's refresh time so that its look-ups
 * add no requests. Fetches finish on other threads, so the helpers idle the Robolectric main
 * looper in 20 ms steps, either for a fixed time or until a condition holds within 10 seconds.
 */
package sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.ylad.config.AdConfigManager;
import com.draralio.sdk.ylad.constant.YLAdConstants.AdName;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.util.AdConfigCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.sdk.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigTest {

    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.startLocal();
        BaseApp.set(RuntimeEnvironment.getApplication());
        // Emptying the cache keeps a config saved by an earlier test from serving this one.
        AdConfigCache.save("");
        // look-ups on the main thread refresh the shared service when idle: not in these tests
        ((AdConfigManager) AdConfigService.service).lastRefreshTime = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cachedConfigServesARestartWithTheServerDown() {
        // This manager's only job is to fill the cache; the test then drops it.
        new AdConfigManager().requestAdConfig("2001");
        waitFor(() -> !AdConfigCache.read().isEmpty());
        // With the server stopped, the second manager's fetch can only fail, so any config it has
        // must come from the cache.
        server.stop();

        AdConfigManager restarted = new AdConfigManager();
        restarted.requestAdConfig("2001");
        // A fixed idle is used because nothing observable changes when the request fails.
        idle(500); // the request fails meanwhile
        // 1002 is the alli of the first bottom entry in the cached interstitial_player config.
        assertEquals(1002, restarted.getAdConfig(AdName.PLAYER_INTERSTITIAL.value)
                .getBottoms().get(0).getAlli());
        assertTrue(AdConfigCache.read().contains("interstitial_player"));
    }

    @Test
    public void secondFetchWithin300sIsSkipped() {
        AdConfigManager manager = new AdConfigManager();
        // The second refresh falls inside the 300 s window of the first, so the server records a
        // single request.
        manager.refreshAdConfig("2001");
        manager.refreshAdConfig("2001");
        waitFor(() -> manager.getAdConfig(AdName.BANNER.value) != null);
        // The extra 300 ms gives a late second request time to arrive before the requests are
        // counted.
        idle(300);
        assertEquals(1, server.requests.size());

        // Moving the stamp back 300 000 ms (300 s) puts the last refresh outside the window, so
        // the next refresh reaches the server.
        manager.lastRefreshTime -= 300_000L;
        manager.refreshAdConfig("2001");
        waitFor(() -> server.requests.size() == 2);
    }

    @Test
    public void configThatFailsToDecryptClearsTheCache() {
        AdConfigManager manager = new AdConfigManager();
        manager.requestAdConfig("2001");
        waitFor(() -> !AdConfigCache.read().isEmpty());
        // The new route replies with code 0 but a data value that fails to decrypt.
        server.route("video/ad_config", call -> "{\"code\":0,\"data\":\"bm90IGVuY3J5cHRlZA==\"}");

        // A zero stamp means the window cannot block this refresh.
        manager.lastRefreshTime = 0;
        manager.refreshAdConfig("2001");
        // The failed decrypt empties the cache but leaves the config already in memory in place,
        // as the next assertion checks.
        waitFor(() -> AdConfigCache.read().isEmpty());
        assertNotNull(manager.getAdConfig(AdName.FEED_VERTICAL.value)); // the applied config stays
    }

    @Test
    public void refreshedConfigReplacesTheMarkPositions() throws Exception {
        AdConfigManager manager = new AdConfigManager();
        manager.requestAdConfig("2001");
        waitFor(() -> manager.getMarkPos(AdName.FEED.value) != null);
        assertNotNull(manager.getMarkPos(AdName.FEED.value).get(3));
        // The data file holds the config as escaped JSON inside a string, so the key appears as
        // {\"3\": and renaming it to 5 moves the feed mark from index 3 to 5.
        String config = server.dataFile("video/ad_config.json").replace("{\\\"3\\\":", "{\\\"5\\\":");
        // Encrypting with SdkServer.encrypt makes this response decrypt, unlike the route in the
        // previous test.
        server.route("video/ad_config", call -> "{\"code\":0,\"data\":\"" + SdkServer.encrypt(config) + "\"}");

        manager.lastRefreshTime = 0;
        manager.refreshAdConfig("2001");
        // The wait is on the raw mark_pos string; the parsed SparseArray is then checked at the
        // new index 5.
        waitFor(() -> manager.getAdConfig(AdName.FEED.value).getMark_pos().startsWith("{\"5\""));
        assertNotNull(manager.getMarkPos(AdName.FEED.value).get(5));
    }

    /**
     * Runs the main looper for at least ms of wall-clock time and never fails.
     */
    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    /**
     * Idles until done returns true, and fails with "timed out" once 10 s of wall-clock time pass.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Rethrown as unchecked so the helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
