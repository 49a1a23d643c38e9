/*
 * Both properties are lateinit, so reading either one before the app assigns it throws
 * UninitializedPropertyAccessException.
 */
package ad.report

import android.app.Application
import app.adkit.base.AdReporter

/**
 * 广告上报的持有者：Application 启动时写入，广告流程读取
 */
object AdReportHolder {
    lateinit var application: Application

    lateinit var sReportProvider: AdReporter
}
