package app.ad.reward;

import android.app.Activity;

import ad.rewardvideo.RewardAdHolder;
import ad.gdt.reward.GdtRewardVideoWrapper;
import app.ad.options.AdOptions;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one loaded ad: each listener that builds it sets only one of rewardAd, gdtWrapper or ksHolder
 * and leaves the other two null.
 */
public final class RewardVideoAdHolder {
    public final TTRewardVideoAd rewardAd;
    public final GdtRewardVideoWrapper gdtWrapper;
    public final RewardAdHolder ksHolder;
    public final AdOptions options;

    public RewardVideoAdHolder(@Nullable TTRewardVideoAd rewardAd,
                               @Nullable GdtRewardVideoWrapper gdtWrapper,
                               @Nullable RewardAdHolder ksHolder,
                               @NotNull AdOptions options) {
        // options is the only required argument; null throws before any field is assigned.
        if (options == null) {
            Intrinsics.checkNotNullParameter(options, "options");
            throw null;
        } else {
            this.rewardAd = rewardAd;
            this.gdtWrapper = gdtWrapper;
            this.ksHolder = ksHolder;
            this.options = options;
        }

    }

    /**
     * Shows the ad this holder carries with the SDK it came from; listener hears when it closes.
     */
    public void show(@NotNull Activity activity, @NotNull CloseListener listener) {
        if (rewardAd != null) {
            rewardAd.setRewardAdInteractionListener(new RewardVideoInteraction(this, listener, activity));
            rewardAd.showRewardVideoAd(activity);
        } else if (gdtWrapper != null) {
            gdtWrapper.callback = new CloseCallbackAdapter(listener);
            gdtWrapper.ad.showAD(activity);
        } else if (ksHolder != null) {
            ksHolder.ksAd.setRewardAdInteractionListener(
                    new ad.rewardvideo.RewardVideoInteraction(ksHolder, new SkipCallbackAdapter(listener)));
            ksHolder.ksAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        }
    }
}
