/*
 * Starts a splash ad load through the KsAdSDK load manager. It logs and reports the request, then
 * builds a scene sized to the full display with the mini window turned off. SplashAdListener
 * receives the options, caller listener, container and activity, so results arrive later through
 * that callback.
 */
package ad.splash

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.ViewGroup
import android.view.WindowManager
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import app.ad.listener.AdEventListener
import app.ad.options.AdOptions
import ad.report.AdReportHolder
import com.weldetix.ad.core.utils.AdLogger

fun loadSplash(options: AdOptions, activity: Activity, group: ViewGroup, listener: AdEventListener) {
    AdLogger.log("快手开屏广告------------> 发起请求 ${options.key}")
    AdReportHolder.sReportProvider.report("ad_request", Pair(options.slot, "快手开屏"))
    // options.key must be a non-null numeric string, or this line throws.
    val scene = KsScene.Builder(options.key!!.toLong()).build()
    val width = activity.getSystemService(Context.WINDOW_SERVICE)
    // Width and height are the current display size in pixels, so they follow the orientation at
    // request time.
    scene.setWidth((width as WindowManager).defaultDisplay.width.toFloat().toInt())
    val height = activity.getSystemService(Context.WINDOW_SERVICE)
    scene.setHeight((height as WindowManager).defaultDisplay.height.toFloat().toInt())
    scene.needShowMiniWindow(false)
    KsAdSDK.getLoadManager().loadSplashScreenAd(scene, SplashAdListener(options, listener, group, activity))
}
