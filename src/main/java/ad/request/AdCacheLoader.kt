/*
 * Loads rewarded and full-screen video ads through four singleton loaders, each handing its result
 * to an AdCallback. Every loader keeps a static id list and a map of already loaded ads keyed by
 * id. loadAd returns the cached ad for the requested key if there is one, otherwise any cached ad,
 * and starts a network request only when the map is empty. The listener nested in each object
 * turns the SDK-specific success and failure callbacks into onAdLoaded and onAdError. Nothing here
 * writes to the maps; GdtNodeCacheStore.putCache is what fills the Gdt one.
 */
package ad.request

import ad.report.AdReportHolder
import com.weldetix.ad.core.utils.AdLogger
import ad.fullscreen.TtFullScreenAdHolder
import ad.fullscreen.TtFullScreenCallback
import ad.fullscreen.TtFullScreenListener
import ad.gdt.reward.GdtRewardVideoLoader
import ad.gdt.reward.GdtRewardVideoWrapper
import ad.gdt.reward.RewardVideoCallback
import ad.rewardvideo.RewardAdHolder
import ad.rewardvideo.RewardAdLoader
import ad.rewardvideo.RewardLoadCallback
import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.view.WindowManager
import app.ad.VideoPrefs
import app.ad.options.AdOptions
import app.ad.reward.LoadCallback
import app.ad.reward.RewardVideoAdHolder
import app.ad.reward.RewardVideoLoadListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.meltavik.dividsa.app.MyApp
import util.ApkUtils
import java.util.LinkedList
import java.util.Random

/**
 * Sealed, so the four objects below are the only loaders; T is the holder type each one hands to
 * its callback.
 */
sealed class AdCacheLoader<T> {

    /**
     * cacheKey picks a cached ad, and when it is non-empty and nothing is cached it becomes the id
     * to request.
     */
    abstract fun loadAd(callback: AdCallback<T>, cacheKey: String?)

    /**
     * Requests rewarded video through the TTAdSdk ad manager, adding a randomly drawn backup id
     * and a report event to each request.
     */
    object RewardVideoCache : AdCacheLoader<RewardVideoAdHolder>() {
        val videoIds: LinkedList<String> = LinkedList()
        val videoCacheMap = HashMap<String, RewardVideoAdHolder>()
        // Pool from which one backup id is drawn per request.
        val backupIds: LinkedList<String> = LinkedList(listOf("0000", "0000"))
        // Both are reset before each request, so a value from an earlier call never reaches the
        // next AdOptions.
        private var extraId: String? = null
        private var randomBackupId: String? = null

        init {
            // A freshly created list is empty, so ifEmpty always supplies the list chosen by the
            // first character of the channel string; substring(0, 1) throws if the channel is
            // empty.
            videoIds.addAll(LinkedList<String>().ifEmpty {
                when (ApkUtils.getChannel().substring(0, 1)) {
                    "0" -> {
                        LinkedList(listOf("0000", "0000"))
                    }
                    else -> {
                        LinkedList(listOf("0000", "0000"))
                    }
                }
            })
        }

        // Declared after init so that videoIds already holds its ids; above the init block,
        // videoIds[0] would throw on the still-empty list.
        @JvmField var currentId: String? = videoIds[0]

        override fun loadAd(callback: AdCallback<RewardVideoAdHolder>, cacheKey: String?) {
            // HashMap accepts a null key lookup, so a null cacheKey falls through to the next
            // branch unless a null key was stored.
            if (videoCacheMap.containsKey(cacheKey)) {
                val success = videoCacheMap[cacheKey]
                AdLogger.e("devuser", "已有缓存++$currentId")
                callback.onAdLoaded(success)
            } else {
                // With no exact match, a non-empty map serves whatever ad it holds; only an empty
                // map triggers a fresh request.
                if (videoCacheMap.isEmpty()) {
                    // A non-empty key replaces the id to request; otherwise the last currentId is
                    // reused.
                    if (!TextUtils.isEmpty(cacheKey)) currentId = cacheKey
                    AdLogger.e("devuser", "没有缓存++${currentId},是否有配置 = ${TextUtils.isEmpty(VideoPrefs.get("key_ad_exchange_control", "") as String)}")
                    extraId = null
                    randomBackupId = null
                    if (backupIds.size > 0) {
                        // With two backup ids, nextInt(2) yields 0 or 1, so each entry is picked
                        // with equal chance.
                        randomBackupId = backupIds[Random().nextInt(backupIds.size)]
                    }
                    // currentId starts as videoIds[0], so it is non-null unless it is set to null
                    // from outside, which would make !! throw.
                    val options = AdOptions(currentId!!, "", extraId, randomBackupId, "inside", null)
                    val context = MyApp.appContext
                    val listener = RewardVideoListener(callback)
                    AdLogger.e("devuser", "激励视频------------> 发起请求 ${options.key}")
                    AdReportHolder.sReportProvider.report("ad_request", Pair(options.slot, "激励视频"))
                    // The SDK result arrives through RewardVideoLoadListener, which receives the
                    // options and context and forwards to listener.
                    TTAdSdk.getAdManager().createAdNative(context)
                        .loadRewardVideoAd(
                            AdSlot.Builder().setCodeId(options.key).setOrientation(1).build(),
                            RewardVideoLoadListener(options, context, listener)
                        )
                } else {
                    // HashMap keys have no insertion order, so which cached ad is served here does
                    // not depend on when it was stored.
                    callback.onAdLoaded(videoCacheMap[videoCacheMap.keys.first()])
                }
            }
        }

        // Adapts LoadCallback to AdCallback; the error code is dropped and only the message is
        // passed on.
        class RewardVideoListener(private val callback: AdCallback<RewardVideoAdHolder>) : LoadCallback {
            override fun onError(code: Int, message: String) {
                callback.onAdError(message)
            }

            override fun onLoaded(ad: RewardVideoAdHolder) {
                callback.onAdLoaded(ad)
            }
        }
    }

    /**
     * Same cache-or-request flow as RewardVideoCache, but it loads through RewardAdLoader with no
     * backup id and no request report.
     */
    object KsAdCache : AdCacheLoader<RewardAdHolder>() {
        val videoIds: LinkedList<String> = LinkedList()
        val videoCacheMap = HashMap<String, RewardAdHolder>()

        init {
            videoIds.addAll(LinkedList<String>().ifEmpty {
                LinkedList(listOf("0000", "0000"))
            })
        }

        /**
         * Must stay after init for the same reason as in RewardVideoCache.
         */
        @JvmField var currentId: String? = videoIds[0]

        override fun loadAd(callback: AdCallback<RewardAdHolder>, cacheKey: String?) {
            if (videoCacheMap.containsKey(cacheKey)) {
                AdLogger.e("devuser", "已有缓存gdt++$currentId")

                callback.onAdLoaded(videoCacheMap[cacheKey])
            } else {
                if (videoCacheMap.isEmpty()) {
                    if (!TextUtils.isEmpty(cacheKey)) currentId = cacheKey
                    AdLogger.e("devuser", "没有缓存gdt++$currentId")
                    // A new loader instance is made per request, and nothing here keeps a
                    // reference to it.
                    val audioVideoReward = RewardAdLoader()
                    val options = AdOptions(currentId!!, "", null, null, "inside", null)
                    audioVideoReward.loadAd(options, MyApp.appContext, KsAdListener(callback))
                } else {
                    callback.onAdLoaded(videoCacheMap[videoCacheMap.keys.first()])
                }
            }
        }

        class KsAdListener(private val callback: AdCallback<RewardAdHolder>) : RewardLoadCallback {
            override fun onLoadFailed(code: Int, message: String) {
                callback.onAdError(message)
            }

            override fun onLoaded(adNode: RewardAdHolder) {
                callback.onAdLoaded(adNode)
            }
        }
    }

    /**
     * Same flow using GdtRewardVideoLoader; GdtNodeCacheStore fills and empties this map.
     */
    object GdtNodeCache : AdCacheLoader<GdtRewardVideoWrapper>() {
        val videoIds: LinkedList<String> = LinkedList()
        val videoCacheMap = HashMap<String, GdtRewardVideoWrapper>()

        init {
            videoIds.addAll(LinkedList<String>().ifEmpty {
                LinkedList(listOf("0000", "0000"))
            })
        }

        @JvmField var currentId: String? = videoIds[0]

        override fun loadAd(callback: AdCallback<GdtRewardVideoWrapper>, cacheKey: String?) {
            if (videoCacheMap.containsKey(cacheKey)) {
                AdLogger.e("devuser", "已有缓存gdt++$currentId")

                callback.onAdLoaded(videoCacheMap[cacheKey])
            } else {
                if (videoCacheMap.isEmpty()) {
                    if (!TextUtils.isEmpty(cacheKey)) currentId = cacheKey
                    AdLogger.e("devuser", "没有缓存gdt++$currentId")
                    val audioVideoReward = GdtRewardVideoLoader()
                    val options = AdOptions(currentId!!, "", null, null, "inside", null)
                    audioVideoReward.load(options, MyApp.appContext, GdtNodeListener(callback))
                } else {
                    callback.onAdLoaded(videoCacheMap[videoCacheMap.keys.first()])
                }
            }
        }

        class GdtNodeListener(private val callback: AdCallback<GdtRewardVideoWrapper>) : RewardVideoCallback {
            override fun onLoadFailed(code: Int, message: String) {
                callback.onAdError(message)
            }

            override fun onLoadSuccess(adNode: GdtRewardVideoWrapper) {
                callback.onAdLoaded(adNode)
            }
        }
    }

    /**
     * Requests full-screen video through TTAdSdk, with the express view sized to the display in
     * dp.
     */
    object FullScreenVideoCache : AdCacheLoader<TtFullScreenAdHolder>() {
        val videoIds: LinkedList<String> = LinkedList()
        val videoCacheMap = HashMap<String, TtFullScreenAdHolder>()

        init {
            // Unlike the other loaders, it adds the list directly, with no channel or ifEmpty
            // step.
            videoIds.addAll(LinkedList(listOf("0000", "0000")))
        }

        @JvmField var currentId: String? = videoIds[0]

        override fun loadAd(callback: AdCallback<TtFullScreenAdHolder>, cacheKey: String?) {
            if (videoCacheMap.containsKey(cacheKey)) {
                val success = videoCacheMap[cacheKey]
                AdLogger.e("devuser", "已有缓存++$currentId")
                callback.onAdLoaded(success)
            } else {
                if (videoCacheMap.isEmpty()) {
                    if (!TextUtils.isEmpty(cacheKey)) currentId = cacheKey
                    AdLogger.e("devuser", "没有缓存++$currentId")
                    val options = AdOptions(currentId!!, "", null, null, "inside", null)
                    val context = MyApp.appContext
                    val listener = FullScreenAdListener(callback)
                    AdLogger.e("devuser", "全屏视频------------> 发起请求 ${options.key}")
                    AdReportHolder.sReportProvider.report("ad_request", Pair(options.slot, "全屏"))
                    val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
                    // Example: a 1080 px wide display at density 2.75 gives 392.7, plus 0.5 is
                    // 393.2, and toInt truncates that to 393, so adding 0.5 first rounds to the
                    // nearest dp.
                    val builder = AdSlot.Builder().setCodeId(options.key)
                    // Screen size converted from px to dp, rounded to whole dp
                    val widthDp = ((context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width /
                            context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    val heightDp = ((context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height /
                            context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    // Deep links are enabled, and orientation 1 is passed as for the rewarded
                    // slot.
                    adNative.loadFullScreenVideoAd(
                        builder.setExpressViewAcceptedSize(widthDp, heightDp).setSupportDeepLink(true)
                            .setOrientation(1).build(),
                        TtFullScreenListener(options, listener)
                    )
                } else {
                    callback.onAdLoaded(videoCacheMap[videoCacheMap.keys.first()])
                }
            }

        }

        /**
         * The message may be null here and is forwarded as is.
         */
        class FullScreenAdListener(private val callback: AdCallback<TtFullScreenAdHolder>) : TtFullScreenCallback {

            override fun loadFailed(code: Int, message: String?) {
                callback.onAdError(message)
            }

            override fun loadSucceeded(ad: TtFullScreenAdHolder) {
                callback.onAdLoaded(ad)
            }
        }
    }
}
