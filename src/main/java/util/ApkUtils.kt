/*
 * Reads CHANNEL from the application's manifest meta-data. A missing bundle or key gives "", and
 * toString also covers numeric values, so 7 becomes "7".
 */
package util

import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

/**
 * 渠道号：读取清单 meta-data CHANNEL
 */
object ApkUtils {
    @JvmStatic
    fun getChannel(): String {
        val app = Utils.getApp()
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString() ?: ""
    }
}
