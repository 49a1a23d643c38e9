/*
 * Flattens the pairs into an ordered map, where a repeated key keeps its last value, logs that
 * map, and sends the same data to two sinks.
 */
package app.analytics

import android.util.Log
import com.blankj.utilcode.util.Utils
import com.umeng.analytics.MobclickAgent

/**
 * 事件统计：记录每个事件并交给友盟和 AppLog
 */
object Analytics {
    @JvmStatic
    fun trackEvent(event: String, vararg pairs: android.util.Pair<String?, String?>) {
        val params = LinkedHashMap<String?, String?>()
        pairs.forEach { params[it.first] = it.second }
        Log.i("Analytics", "$event $params")
        // A null key becomes the string "null" through toString, in both payloads.
        e.d.a.a.onEventV3(event, org.json.JSONObject(params.mapKeys { it.key.toString() }))
        MobclickAgent.onEventObject(Utils.getApp(), event, HashMap<String, Any?>(params.mapKeys { it.key.toString() }))
    }
}
