/*
 * Handles play events for an ad from the first source. When it shows, it logs and reports an
 * ad_show event tagged with the slot. When it closes, it logs and tells the caller's
 * CloseListener. A skip is only logged. Bar clicks, completion, video errors and reward
 * verification are ignored. RewardVideoAdHolder.show creates a new instance for each show and
 * registers it before playback starts.
 */
package app.ad.reward;

import android.app.Activity;
import android.util.Pair;

import ad.report.AdReportHolder;
import app.adkit.base.AdReporter;
import com.weldetix.ad.core.utils.AdLogger;
import app.util.text.outline.LogMessageBuilder;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class RewardVideoInteraction implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoAdHolder adHolder;
    public final CloseListener closeListener;
    public final Activity activity;

    public RewardVideoInteraction(RewardVideoAdHolder holder, CloseListener listener,
                                  Activity activity) {
        this.adHolder = holder;
        this.closeListener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        // Holds one pair, the slot and a fixed label; the same array is logged and then passed to
        // the reporter.
        Pair[] pairs = {new Pair<>(adHolder.options.slot, "激励视频")};
        AdLogger.INSTANCE.logEvent("ad_show",
                LogMessageBuilder.create("first = ").append((String) pairs[0].first).append(",second = ")
                        .append((String) pairs[0].second).toString());
        AdReporter reporter = AdReportHolder.sReportProvider;
        // The report provider must be set before any ad shows; otherwise this throws, and the
        // report and the final log are skipped.
        if (reporter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sReportProvider");
            throw null;
        }
        reporter.report("ad_show", pairs);
        LogMessageBuilder.appendAndLog(LogMessageBuilder.create("激励视频------------> 曝光成功 "), adHolder.options.key, AdLogger.INSTANCE);
    }

    @Override
    public void onAdClose() {
        LogMessageBuilder.appendAndLog(LogMessageBuilder.create("激励视频------------> 关闭广告 "), adHolder.options.key, AdLogger.INSTANCE);
        // This is the only event here that reaches the caller's CloseListener.
        closeListener.onClosed();
    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onSkippedVideo() {
        LogMessageBuilder.appendAndLog(LogMessageBuilder.create("激励视频------------> 点击跳过 "), adHolder.options.key, AdLogger.INSTANCE);
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, @Nullable String rewardName, int errorCode,
                               @Nullable String errorMsg) {

    }
}
