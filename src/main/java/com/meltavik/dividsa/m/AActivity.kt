/*
 * Runs a splash-ad screen. onCreate starts a lifecycle-bound coroutine running requestTimeout,
 * keeps its Job in job, and clears three video counters in VideoPrefs. requestSplashAd, reached
 * directly or through the companion helpers, loads a first splash ad into ad_group, and each of
 * its callbacks cancels that job. When that ad closes or fails, the activity either finishes or
 * falls back to loadSplashAd, which shows a second splash ad in the same container.
 */
package com.meltavik.dividsa.m

import android.os.Bundle
import android.util.Pair
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ad.gdt.SplashAdListenerAdapter
import com.weldetix.ad.core.utils.AdLogger
import ad.report.AdReportHolder
import ad.splash.loadSplash
import app.ad.VideoPrefs
import app.ad.listener.AdEventListener
import app.ad.options.AdOptions
import app.common.SplashAdListener
import app.common.requestTimeout
import app.config.AdConfig
import com.qq.e.ads.splash.SplashAD
import com.small.video.new2.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AActivity : AppCompatActivity() {

    /**
     * Null until onCreate assigns it, so the ad callbacks use a safe call and skip the cancel if
     * they fire earlier.
     */
    @JvmField var job: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mv)
       // lifecycleScope also cancels this coroutine when the activity is destroyed, apart from the
       // explicit cancels in the ad callbacks.
       job=lifecycleScope.launch {
            requestTimeout(this@AActivity)
        }
        // 清理视频播放计数与相关提示状态
        VideoPrefs.remove("video_play_count")
        VideoPrefs.remove("show_support_us")
        VideoPrefs.remove("count_can_lock")
    }

    companion object {
        @JvmStatic fun finishActivity(activity: AActivity) {
            activity.finish()
        }


        /**
         * Always passes true, so the activity finishes after the first ad instead of chaining to
         * loadSplashAd.
         */
        @JvmStatic fun showAdThenFinish(activity: AActivity) { activity.requestSplashAd(true) }

        @JvmStatic fun requestSplashAdOf(activity: AActivity, finishOnClose: Boolean) =  activity.requestSplashAd(finishOnClose)
    }

    private fun loadSplashAd(activity: AActivity) {
        val adOptions = AdOptions(AdConfig.GDT_NATIVE_AD_ID, "",null,null,"inside",null)
        val adContainer = activity.findViewById<FrameLayout>(R.id.ad_group)
        val splashLoadListener = SplashAdListener(activity, true)
        AdLogger.log("广点通开屏广告------------> 发起请求 ${adOptions.key}")
        AdReportHolder.sReportProvider.report("ad_request", Pair(adOptions.slot, "广点通开屏"))
        val splashAd = SplashAD(activity,adOptions.key,SplashAdListenerAdapter(adOptions, splashLoadListener),3500)
        // fetchAndShowIn both loads and renders into adContainer, so no separate show call
        // follows.
        splashAd.fetchAndShowIn(adContainer)
    }



    fun requestSplashAd(finishOnClose: Boolean) {
        val adOptions = AdOptions(AdConfig.SPLASH_AD_ID, "",null,null,"inside",null)

        val adContainer = findViewById<FrameLayout>(R.id.ad_group)
        loadSplash(adOptions, this@AActivity, adContainer,object :
            AdEventListener {
            override fun onAdLoaded() {
                job?.let {
                    it.cancel()
                }
                AdLogger.logEvent("requestAd","快手开屏请求成功")

            }

            override fun onAdShow() {
            }

            // Clearing the container first lets a fallback ad render into an empty view group.
            override fun onAdClose() {
               job?.let {
                    it.cancel()
                }
                adContainer?.removeAllViews()
                AdLogger.logEvent("requestAd","快手开屏关闭结束")
                if (finishOnClose) finishActivity(this@AActivity)
                else loadSplashAd(this@AActivity)
            }

            // Mirrors onAdClose, except the container's views are left in place.
            override fun onError(code: Int, msg: String) {
               job?.let {
                    it.cancel()
                }
                AdLogger.logEvent("requestAd","快手开屏错误结束")
                if (finishOnClose) finishActivity(this@AActivity)
                else loadSplashAd(this@AActivity)
            }



        })

    }


}
