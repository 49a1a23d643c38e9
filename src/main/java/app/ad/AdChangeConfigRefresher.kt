/*
 * Asks the ad service for exchange config, keyed by the last segment of the package name. It
 * stores "change" in VideoPrefs when the call succeeds, or an empty string when any exception is
 * thrown.
 */
package app.ad

import com.weldetix.ad.core.utils.AdLogger
import app.api.ApiHolder
import com.meltavik.dividsa.app.MyApp

suspend fun refreshAdChangeConfig() {
    try {
        // The last segment of the package name is sent as the ad change type
        ApiHolder.service.value.fetchAdExchange(MyApp.appContext.packageName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.let {
            // For a package name "a.b.c" the segment sent is "c".
            if (it.isNotEmpty()) {
                it[it.size - 1]
            } else {
                ""
            }
        })
        VideoPrefs.put("key_ad_exchange_control", "change")
        AdLogger.d("refresh adChange config success")
    } catch (e: Exception) {
        AdLogger.d("refresh adChange config error = ${e.message}")
        VideoPrefs.put("key_ad_exchange_control", "")
    }
}
