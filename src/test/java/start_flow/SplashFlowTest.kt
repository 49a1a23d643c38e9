/*
 * Covers the launcher screen's first steps against a StorageServer started once for the class on a
 * free port, with its url published as storage.url. launch builds SplashActivity and runs the main
 * looper in 10 ms steps until the agreement dialog shows or another activity has been started. The
 * tests then check stored preferences, the dialog's views, and the activities the splash started,
 * which started drains. One test points storage.url at a stopped server and restores the shared
 * url afterwards, because the rest of the class depends on it.
 */
package start_flow

import android.app.Dialog
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import android.widget.TextView
import app.ad.VideoPrefs
import com.meltavik.dividsa.m.AActivity
import com.meltavik.dividsa.m.MainActivity
import com.meltavik.dividsa.m.SplashActivity
import com.meltavik.dividsa.m.WebActivityActivity
import com.small.video.new2.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.storage.StorageServer
import java.util.concurrent.TimeUnit
import ui.dialog.PrivacySpan
import ui.dialog.ProtocolSpan

@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    companion object {
        private lateinit var server: StorageServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the server take any free port.
            server = StorageServer.start(0)
            System.setProperty("storage.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so that test classes run later in the same JVM do not inherit this url.
            System.clearProperty("storage.url")
        }
    }

    /** Starts the launcher screen and waits until the control config answer has led to the dialog or onwards. */
    private fun launch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 1000 rounds of 10 ms sleep bound the wait to about 10 s; peek leaves the started intent
        // in place for the test to read.
        for (i in 0 until 1000) {
            if (dialog() != null || shadowOf(splash).peekNextStartedActivity() != null) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return splash
    }

    private fun started(splash: SplashActivity) =
        generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList()

    /**
     * Only a dialog that is still showing counts, so a dismissed dialog reads as none.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun splashFetchesControlConfigAndAdExchange() {
        launch()
        assertTrue(server.requests.contains("/Video/version_2001_1.json"))
        // The server's answer is stored word for word under key_version_control.
        assertEquals("{\"isInShopShenHe\":false}", VideoPrefs.get("key_version_control", ""))
        assertEquals("change", VideoPrefs.get("key_ad_exchange_control", ""))
    }

    @Test
    fun serverDownStillReachesDialogWithEmptyAdExchange() {
        // Starting and then stopping a server gives a url on a port where nothing listens, so
        // every request fails.
        val down = StorageServer.start(0)
        down.stop()
        System.setProperty("storage.url", down.url())
        try {
            // A value is stored first so the test can see the failure overwrite it with an empty
            // string.
            VideoPrefs.put("key_ad_exchange_control", "change")
            launch()
            assertEquals("", VideoPrefs.get("key_ad_exchange_control", "x"))
            assertEquals("", VideoPrefs.get("key_version_control", ""))
            assertTrue(dialog() != null)
        } finally {
            // The shared url is restored even when an assertion fails, for the tests that run
            // after this one.
            System.setProperty("storage.url", server.url())
        }
    }

    @Test
    fun firstLaunchShowsAgreementDialogWithLinks() {
        val splash = launch()
        val dialog = dialog()!!
        val content = dialog.findViewById<TextView>(R.id.tv_content).text as Spanned
        // single() fails unless there is exactly one span of each kind.
        val protocol = content.getSpans(0, content.length, ProtocolSpan::class.java).single()
        val privacy = content.getSpans(0, content.length, PrivacySpan::class.java).single()
        assertEquals("用户协议", content.substring(content.getSpanStart(protocol), content.getSpanEnd(protocol)))
        assertEquals("隐私政策", content.substring(content.getSpanStart(privacy), content.getSpanEnd(privacy)))
        val img1 = dialog.findViewById<ImageView>(R.id.img_prot1)
        // A click toggles the first checkbox to selected.
        img1.performClick()
        assertTrue(img1.isSelected)
        (protocol as ClickableSpan).onClick(dialog.findViewById(R.id.tv_content))
        var web = shadowOf(splash).nextStartedActivity
        assertEquals(WebActivityActivity::class.java.name, web.component!!.className)
        assertEquals("用户协议", web.getStringExtra("title"))
        dialog.findViewById<TextView>(com.meltavik.dividsa.R.id.tv_port1).performClick()
        web = shadowOf(splash).nextStartedActivity
        assertEquals("隐私政策", web.getStringExtra("title"))
    }

    @Test
    fun agreeStartsMainOnceAndStoresAgreement() {
        val splash = launch()
        val dialog = dialog()!!
        // Agreeing also ticks the second checkbox before the dialog closes.
        dialog.findViewById<TextView>(R.id.tv_action).performClick()
        assertTrue(dialog.findViewById<ImageView>(R.id.img_prot2).isSelected)
        // One second of looper time runs work that the click posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(true, VideoPrefs.get("show_agreement", false))
        assertEquals(true, VideoPrefs.get("HasAgreePriy", false))
        assertFalse(dialog.isShowing)
        // The starts are counted, so a second MainActivity start would fail the test.
        assertEquals(1, started(splash).count { it == MainActivity::class.java.name })
        assertTrue(splash.isFinishing)
    }

    @Test
    fun secondLaunchSkipsDialogAndOpensTheSplashAdScreenOverTheMainScreen() {
        VideoPrefs.put("show_agreement", true)
        val splash = launch()
        assertNull(dialog())
        // most recent first: the ad screen was started last, so it lies over the main screen
        assertEquals(listOf(AActivity::class.java.name, MainActivity::class.java.name), started(splash))
    }

    @Test
    fun disagreeClosesSplash() {
        val splash = launch()
        // Cancel closes the splash without storing agreement, and logs the refusal to the
        // Analytics log.
        dialog()!!.findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertEquals("window_click {start_window=用户协议不同意}", screens.Screens.logged("Analytics").last())
        assertEquals(false, VideoPrefs.get("show_agreement", false))
    }
}
