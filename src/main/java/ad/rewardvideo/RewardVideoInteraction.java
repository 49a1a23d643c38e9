/*
 * Listens to playback events of a shown reward video ad, logging them with the holder's options
 * key. Page dismissal is forwarded to the CloseCallback. The start of playback is logged and
 * reported as an ad_show event for the holder's slot. Errors, skips, play end and reward
 * verification are ignored.
 */
package ad.rewardvideo;

import android.util.Pair;

import ad.report.AdReportHolder;
import app.adkit.base.AdReporter;
import com.weldetix.ad.core.utils.AdLogger;
import app.util.text.outline.LogMessageBuilder;

import com.kwad.sdk.api.KsRewardVideoAd;

import kotlin.jvm.internal.Intrinsics;

public final class RewardVideoInteraction implements KsRewardVideoAd.RewardAdInteractionListener {

    public final RewardAdHolder holder;
    public final CloseCallback closeCallback;

    @Override
    public void onAdClicked() {
        LogMessageBuilder.appendAndLog(LogMessageBuilder.create("快手激励视频------------> 被点击  "), holder.options.key, AdLogger.INSTANCE);
    }

    @Override
    public void onPageDismiss() {
        LogMessageBuilder.appendAndLog(LogMessageBuilder.create("快手激励视频------------> 页面关闭  "), holder.options.key, AdLogger.INSTANCE);
        closeCallback.onClose();
    }

    @Override
    public void onVideoPlayError(int position, int extra) {
    }

    @Override
    public void onVideoSkipToEnd(long position) {
    }

    @Override
    public void onVideoPlayStart() {
        LogMessageBuilder.appendAndLog(LogMessageBuilder.create("快手激励视频------------> 展示成功  "), holder.options.key, AdLogger.INSTANCE);
        // 广告统计
        Pair[] pairs = {new Pair<>(holder.options.slot, "激励视频")};
        // The same slot and label pair goes to the local event log and to the report provider, so
        // both record identical values.
        AdLogger.INSTANCE.logEvent("ad_show",
                LogMessageBuilder.create("first = ").append((String) pairs[0].first).append(",second = ")
                .append((String) pairs[0].second).toString());
        // Without a report provider, playback start throws an uninitialized-property exception
        // after the local event has already been logged.
        AdReporter reporter = AdReportHolder.sReportProvider;
        if (reporter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sReportProvider");
            throw null;
        }
        reporter.report("ad_show", pairs);
    }

    @Override
    public void onVideoPlayEnd() {
    }

    /**
     * Reward verification triggers nothing; page dismissal is the only event passed on.
     */
    @Override
    public void onRewardVerify() {
    }

    public RewardVideoInteraction(RewardAdHolder holder, CloseCallback closeCallback) {
        this.holder = holder;
        this.closeCallback = closeCallback;
    }
}
