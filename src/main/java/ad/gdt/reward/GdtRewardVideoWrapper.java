/*
 * Holds a loaded rewarded video with its options; the close listener is assigned after
 * construction and read by the loader's onADClose.
 */
package ad.gdt.reward;

import app.ad.options.AdOptions;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.jetbrains.annotations.NotNull;

public final class GdtRewardVideoWrapper {

    public RewardVideoCloseListener callback;
    public final RewardVideoAD ad;
    @NotNull
    public final AdOptions options;

    public GdtRewardVideoWrapper(@NotNull RewardVideoAD ad, @NotNull AdOptions options) {
        this.ad = ad;
        this.options = options;
    }
}
