/*
 * Requests one rewarded video and relays its lifecycle. load reports an ad_request event, builds a
 * RewardVideoAD whose anonymous listener captures the options and the caller's callback, and then
 * starts loading. Success wraps the ad and passes the wrapper to onLoadSuccess, while errors go to
 * onLoadFailed. The wrapper is kept in a field so that a later close can reach the
 * RewardVideoCloseListener set on it, and exposures and closes are reported with the options slot.
 */
package ad.gdt.reward;

import android.content.Context;
import android.util.Pair;

import ad.report.AdReportHolder;
import com.weldetix.ad.core.utils.AdLogger;

import app.ad.options.AdOptions;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GdtRewardVideoLoader {

    /**
     * Both fields are replaced on each load call, and the listener reads them through the loader
     * rather than as captured values, so after a second load a close from the first ad reaches the
     * second wrapper's listener.
     */
    public RewardVideoAD ad;
    public GdtRewardVideoWrapper wrapper;

    public final void load(@NotNull final AdOptions options,
                           @NotNull final Context ctx,
                           @NotNull final RewardVideoCallback callback) {
        AdLogger.INSTANCE.log("广点通激励视频------------> 发起请求 " + options.key);
        final Pair<String, String>[] params = new Pair[]{new Pair<>(options.slot, "激励视频")};
        AdReportHolder.sReportProvider.report("ad_request", params);

        this.ad = new RewardVideoAD(ctx, options.key, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Wraps only when the field is set, so onLoadSuccess is skipped while ad is null.
                final RewardVideoAD ad = GdtRewardVideoLoader.this.ad;
                if (ad != null) {
                    GdtRewardVideoLoader.this.wrapper = new GdtRewardVideoWrapper(ad, options);
                    callback.onLoadSuccess(GdtRewardVideoLoader.this.wrapper);
                }
                AdLogger.INSTANCE.log("广点通激励视频------------> 请求成功 " + options.key);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                final Pair<String, String>[] params = new Pair[]{new Pair<>(options.slot, "激励视频")};
                AdLogger.INSTANCE.logEvent("ad_show", "first = " + params[0].first + ",second = " + params[0].second);
                AdReportHolder.sReportProvider.report("ad_show", params);
                AdLogger.INSTANCE.log("广点通激励视频------------> 曝光成功 " + options.key);
            }

            @Override
            public void onReward(@Nullable Map<String, Object> map) {

            }

            @Override
            public void onADClick() {
                AdLogger.INSTANCE.log("广点通激励视频------------> 广告点击 " + options.key);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                final Pair<String, String>[] params = new Pair[]{new Pair<>(options.slot, "激励视频")};
                AdReportHolder.sReportProvider.report("ad_close", params);
                AdLogger.INSTANCE.log("广点通激励视频------------> 广告关闭 " + options.key);
                // Nothing is notified when no load has succeeded yet or when no close listener was
                // assigned.
                if (GdtRewardVideoLoader.this.wrapper != null) {
                    final RewardVideoCloseListener callback = GdtRewardVideoLoader.this.wrapper.callback;
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            }

            @Override
            public void onError(@Nullable AdError error) {
                // A null error is dropped, leaving the caller with neither outcome.
                if (error != null) {
                    callback.onLoadFailed(error.getErrorCode(), error.getErrorMsg());
                    AdLogger.INSTANCE.log("广点通激励视频------------> 请求失败 code = " + error.getErrorCode() + ",msg = " + error.getErrorMsg());
                }
            }
        });

        // Loading starts only after the field has been assigned.
        this.ad.loadAD();
    }
}
