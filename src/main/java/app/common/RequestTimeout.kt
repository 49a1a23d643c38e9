/*
 * Has AActivity show its ad and finish, then finishes the activity itself after five seconds.
 */
package app.common

import android.util.Log
import com.meltavik.dividsa.m.AActivity
import kotlinx.coroutines.delay

suspend fun requestTimeout(activity: AActivity) {
    AActivity.showAdThenFinish(activity)
    delay(5000)
    Log.e("requestAd","超时结束")
    activity.finish()
}
