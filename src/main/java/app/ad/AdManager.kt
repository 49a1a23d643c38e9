/*
 * Loads KsAdSDK interstitial ads and cached reward ads, and chooses between a reward ad and an
 * external video. An interstitial load builds AdOptions, wraps the listener in a chain, reports
 * the request and then calls the KsAdSDK load manager. Showing a reward ad creates a
 * VipHintHandler, sends it a message and shows the ad with a VideoPlayAction. The stored play
 * count decides whether a video or a reward ad is used.
 */
package app.ad

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Pair
import app.ad.options.AdOptions
import app.ad.reward.RewardVideoAdHolder
import app.config.AdConfig
import ad.request.AdShowListener
import ad.request.KsAdCacheStore
import ad.ks.interstitial.KsInterstitialLoadListener
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import ad.report.AdReportHolder
import com.weldetix.ad.core.utils.AdLogger
import ad.base.AdListener
import java.util.Random

object AdManager {
    /**
     * Stays null until a reward ad is shown; each shown reward ad replaces it with a new handler.
     */
    @JvmField var vipHintHandler: VipHintHandler? = null

    /**
     * showVideoOrRewardAd picks one of these at random once the play count reaches one.
     */
    @JvmField val videoUrls = listOf(
        "https://vd2.bdstatic.com/mda-im5i71aapd01x94z/hd/mda-im5i71aapd01x94z.mp4",
        "https://vd2.bdstatic.com/mda-marh4g9w2ew47p66/v1-cae/hd/mda-marh4g9w2ew47p66.mp4",
        "https://vd2.bdstatic.com/mda-jhcnrq8szea9ktef/hd/mda-jhcnrq8szea9ktef.mp4",
        "https://vd3.bdstatic.com/mda-igrr7iw6pcqhpw5x/hd/mda-igrr7iw6pcqhpw5x.mp4",
        "https://vd4.bdstatic.com/mda-ifkpxtka5ahf9n1p/hd/mda-ifkpxtka5ahf9n1p.mp4",
        "https://vd2.bdstatic.com/mda-jenjrs815juy1r2k/hd/mda-jenjrs815juy1r2k.mp4",
        "https://vd3.bdstatic.com/mda-ifcp0ugjah7t7s4j/hd/mda-ifcp0ugjah7t7s4j.mp4",
        "https://vd3.bdstatic.com/mda-jesgs9c5nheczrq5/hd/mda-jesgs9c5nheczrq5.mp4",
        "https://vd2.bdstatic.com/mda-keukx9h4aw92k49s/hd/mda-keukx9h4aw92k49s.mp4",
        "https://vd2.bdstatic.com/mda-jirnqd99x9suktz9/hd/mda-jirnqd99x9suktz9.mp4",
        "https://vd2.bdstatic.com/mda-keaecd683mmn8vj2/sc/mda-keaecd683mmn8vj2.mp4",
        "https://vd2.bdstatic.com/mda-iijgsbvhy8rmsuaf/sc/mda-iijgsbvhy8rmsuaf.mp4",
        "https://vd2.bdstatic.com/mda-ijdqfdk13dnvtiuw/sc/mda-ijdqfdk13dnvtiuw.mp4",
        "https://vd2.bdstatic.com/mda-kkvr2mk6tfd2puu3/sc/cae_h264_clips/1606733062/mda-kkvr2mk6tfd2puu3.mp4",
        "https://vd2.bdstatic.com/mda-me5f6a8ewz92ium1/sc/cae_h264_clips/1620298448466286294/mda-me5f6a8ewz92ium1.mp4",
        "https://vd3.bdstatic.com/mda-md7ne3qpc9f6kgss/1080p/h264_cae/1621187154124309651/mda-md7ne3qpc9f6kgss.mp4",
        "https://vd4.bdstatic.com/mda-mb4j0jguafk1sp0a/sc/cae_h264_clips/1612503511/mda-mb4j0jguafk1sp0a.mp4"
    )

    fun loadInterstitialAd(activity: Activity, interListener: AdListener = InterstitialShower(activity)) {
        val options = AdOptions(
            AdConfig.HOT_INTER_AD_ID,
            AdConfig.HOT_INTER_AD_ID,
            AdConfig.GDT_INTER_AD_ID,
            AdConfig.KS_INTER_AD_ID,
            "inside",
            null
        )
        val loader = InterstitialLoader(interListener, options, activity)
        // The request uses whatever fallbackKey holds, and fallbackKey is cleared afterwards so
        // this options object has no fallback left.
        options.key = options.fallbackKey
        options.fallbackKey = null
        val listener = AdListenerWrapper(loader)
        AdLogger.d("快手插屏------------> 发起请求 ${options.key}")
        AdReportHolder.sReportProvider.report("ad_request", Pair(options.slot, "插屏"))
        // The key must be non-null and must parse as a Long, or this throws before any load is
        // sent.
        val scene = KsScene.Builder(options.key!!.toLong()).build()
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, KsInterstitialLoadListener(listener, options))
    }

    fun showVideoOrRewardAd(activity: Activity) {
        AdLogger.d("请求公共广告1  = ${getVideoPlayCount()}")
        if (getVideoPlayCount() >= 1) {
            // With 17 URLs, nextInt returns an index from 0 to 16.
            val videoUri = Uri.parse(videoUrls[Random().nextInt(videoUrls.size)])
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(videoUri, "video/*")
            }
            // This throws ActivityNotFoundException if no installed app can handle the intent.
            activity.startActivity(intent)
        } else {
            loadRewardAd(activity)
        }
    }

    fun loadRewardAd(activity: Activity) {
        val listener = RewardAdListener(activity)
        val callback = ExchangeCallback(listener, activity)
        // The cache store reports to ExchangeCallback, which holds the RewardAdListener.
        KsAdCacheStore(callback).load("")
    }

    fun getVideoPlayCount(): Int {
        // The stored value is cast to Int, so a value of any other type throws ClassCastException.
        return VideoPrefs.get("video_play_count", 0) as Int
    }

    class RewardAdListener(@JvmField val activity: Activity) : AdShowListener<RewardVideoAdHolder?> {
        override fun onAdShown(rewardVideoAdResult: RewardVideoAdHolder?) {
            vipHintHandler = VipHintHandler()
            // Message 0 is queued on the new handler before the ad is shown.
            vipHintHandler!!.handler.sendEmptyMessage(0)
            // A null holder means nothing is shown, but the handler has already been replaced and
            // sent its message.
            rewardVideoAdResult?.show(activity, VideoPlayAction(this))
        }

        /**
         * Failures are ignored, so nothing is shown and no fallback is tried.
         */
        override fun onRequestFail() {}
    }
}
