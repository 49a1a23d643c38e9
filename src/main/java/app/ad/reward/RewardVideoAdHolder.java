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
            Intrinsics.checkNotNullParameter(adOptions, "options");
            throw null;
        } else {
            this.rewardAd = rTTRewardVideoAd;
            this.csjNode = rewardVideoWrapper;
            this.gdtNode = gdtNode;
            this.options = adOptions;
        }

    }

    /**
     * Shows the ad this holder carries with the SDK it came from; listener hears when it closes.
     */
    public void show(@NotNull Activity activity, @NotNull CloseListener listener) {
        if (rewardAd != null) {
            rewardAd.setRewardAdInteractionListener(new RewardVideoInteraction(this, listener, activity));
            rewardAd.showRewardVideoAd(activity);
        } else if (csjNode != null) {
            csjNode.callback = new CloseCallbackAdapter(listener);
            csjNode.ad.showAD(activity);
        } else if (gdtNode != null) {
            gdtNode.ksAd.setRewardAdInteractionListener(
                    new ad.rewardvideo.RewardVideoInteraction(gdtNode, new SkipCallbackAdapter(listener)));
            gdtNode.ksAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        }
    }
}
