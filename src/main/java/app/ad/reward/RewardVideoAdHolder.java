package app.ad.reward;

import ad.rewardvideo.RewardAdHolder;
import ad.gdt.reward.GdtRewardVideoWrapper;
import app.ad.options.AdOptions;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one loaded ad: each listener that builds it sets only one of rewardAd, csjNode or gdtNode
 * and leaves the other two null.
 */
public final class RewardVideoAdHolder {
    public final TTRewardVideoAd rewardAd;
    public final GdtRewardVideoWrapper csjNode;
    public final RewardAdHolder gdtNode;
    public final AdOptions options;

    public RewardVideoAdHolder(@Nullable TTRewardVideoAd rTTRewardVideoAd,
                               @Nullable GdtRewardVideoWrapper rewardVideoWrapper,
                               @Nullable RewardAdHolder gdtNode,
                               @NotNull AdOptions adOptions) {
        // options is the only required argument; null throws before any field is assigned.
        if (adOptions == null) {
            Intrinsics.throwParameterIsNullException("options");
            throw null;
        } else {
            this.rewardAd = rTTRewardVideoAd;
            this.csjNode = rewardVideoWrapper;
            this.gdtNode = gdtNode;
            this.options = adOptions;
        }

    }
}
