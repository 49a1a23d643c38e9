/*
 * Requests a reward video from the Ks load manager for the position named by the options key,
 * reporting an ad_request event first. The SDK listener either wraps the first returned ad in a
 * RewardAdHolder, stores it in loadedHolder and passes it to onLoaded, or calls onLoadFailed.
 * AdReportHolder.sReportProvider has to be set before loadAd runs.
 */
package ad.rewardvideo;

import android.content.Context;
import android.util.Pair;

import ad.report.AdReportHolder;
import app.adkit.base.AdReporter;
import com.weldetix.ad.core.utils.AdLogger;
import app.ad.options.AdOptions;
import app.util.text.outline.LogMessageBuilder;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardAdLoader {

    /**
     * Holds the last ad delivered by this loader; it is null until the first successful load and
     * replaced on each later one.
     */
    public RewardAdHolder loadedHolder;

    public final void loadAd(@NotNull AdOptions options, @NotNull Context ctx, @NotNull RewardLoadCallback callback) {
        if (ctx == null) {
           Intrinsics.checkParameterIsNotNull(ctx, "ctx");
           throw null;
        }
        LogMessageBuilder.appendAndLog(LogMessageBuilder.create("快手激励视频------------> 发起请求 "), options.key, AdLogger.INSTANCE);
        // Report payload: a single pair of the options slot and the ad-type label.
        Pair[] pairs = {new Pair<>(options.slot, "激励视频")};
        AdReporter reporter = AdReportHolder.sReportProvider;
        // Reporting comes before the request, so a missing report provider aborts loadAd with an
        // uninitialized-property exception and no ad is requested.
        if (reporter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sReportProvider");
            throw null;
        }
        reporter.report("ad_request", pairs);
        // The key doubles as the numeric position id: a null key throws a NullPointerException and
        // a non-numeric one makes Long.parseLong throw NumberFormatException, both before the SDK
        // is called.
        String key = options.key;
        if (key == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        KsScene scene = new KsScene.Builder(Long.parseLong(key)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onRequestResult(int adNumber) {
                AdLogger.INSTANCE.log("快手激励视频------------> 请求完毕 adNumber = " + adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first ad in the list is used; a null or empty list is reported as
                // failure code 404.
                if (list != null && list.size() > 0) {
                    AdLogger.INSTANCE.log(LogMessageBuilder.create("快手激励视频------------> 请求成功 ")
                            .append(options.key).toString());
                    KsRewardVideoAd ad = list.get(0);
                    loadedHolder = new RewardAdHolder(ad, options);
                    RewardAdHolder holder = loadedHolder;
                    if (holder == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    callback.onLoaded(holder);
                    return;
                } else {
                    callback.onLoadFailed(404, "请求成功,但是未分配广告");
                    AdLogger.INSTANCE.log("快手激励视频------------> 请求成功,但是未分配广告");
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                // A null SDK message becomes an empty string because RewardLoadCallback declares
                // the message non-null.
                callback.onLoadFailed(code, msg != null ? msg : "");
                AdLogger.INSTANCE.log("快手激励视频------------> 请求失败 code = " + code + ",msg = " + msg);
            }
        });
    }
}
