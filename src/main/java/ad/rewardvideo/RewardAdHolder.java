/*
 * Pairs a loaded Ks reward video ad with the options it was requested under, so later listeners
 * can read the key and slot for logging and reporting.
 */
package ad.rewardvideo;

import app.ad.options.AdOptions;

import com.kwad.sdk.api.KsRewardVideoAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RewardAdHolder {

    public final KsRewardVideoAd ksAd;
    @NotNull
    public final AdOptions options;

    /**
     * Both arguments must be non-null; either one missing raises the Kotlin null-check exception
     * before any field is set.
     */
    public RewardAdHolder(@NotNull KsRewardVideoAd ksVideoAd, @NotNull AdOptions options) {
        if (ksVideoAd == null) {
            Intrinsics.checkParameterIsNotNull(ksVideoAd, "ksVideoAd");
            throw null;
        }
        if (options == null) {
            Intrinsics.checkParameterIsNotNull(options, "options");
            throw null;
        }
        this.ksAd = ksVideoAd;
        this.options = options;
    }

}
