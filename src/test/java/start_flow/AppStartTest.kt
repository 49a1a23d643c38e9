/*
 * Checks what application start leaves behind. Robolectric creates MyApp before the test runs, and
 * the test then reads the holders it fills: the report provider and the SDK sid. It also checks
 * that the stored channel-check outcome is kept when onCreate runs again. Last, it builds a plain
 * Activity to see the tracker pick it up, and checks that a report reaches the Analytics log.
 */
package start_flow

import android.app.Activity
import ad.report.AdReportHolder
import app.ad.VideoPrefs
import app.ad.tracker.ActivityTracker
import com.draralio.sdk.data.YLInit
import com.meltavik.dividsa.app.EventReporter
import com.meltavik.dividsa.app.MyApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartInstallsReporterTrackerAndChannelCheck() {
        val app = RuntimeEnvironment.getApplication() as MyApp
        assertSame(app, MyApp.appContext)
        assertTrue(AdReportHolder.sReportProvider is EventReporter)
        assertEquals("2001", YLInit.getInstance().sid)
        // channel "2001" starts with 2: the draw passes (1) or fails (2), and the outcome is kept
        val outcome = VideoPrefs.get("u_m_c_s_r_t_s", -1)
        assertTrue(outcome == 1 || outcome == 2)
        // Forcing 2 and running onCreate again shows that an outcome already stored is kept rather
        // than drawn anew.
        VideoPrefs.put("u_m_c_s_r_t_s", 2)
        app.onCreate()
        assertEquals(2, VideoPrefs.get("u_m_c_s_r_t_s", -1))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, ActivityTracker.currentActivity)
        AdReportHolder.sReportProvider.report("ad_show", android.util.Pair("slot", "reward"))
        // A report is logged as the event name followed by its pairs in braces.
        assertEquals("ad_show {slot=reward}", screens.Screens.logged("Analytics").last())
    }
}
