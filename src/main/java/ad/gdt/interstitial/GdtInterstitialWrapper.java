/*
 * Pairs a loaded interstitial with its request options; the callback stays unset until assigned
 * after construction, and the ad may be null.
 */
package ad.gdt.interstitial;

import app.ad.options.AdOptions;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GdtInterstitialWrapper {

    public GdtInterstitialCallback callback;
    public final AdOptions options;
    public UnifiedInterstitialAD ad;

    public GdtInterstitialWrapper(
            @Nullable UnifiedInterstitialAD ad,
            @NotNull AdOptions options
    ) {
        this.ad = ad;
        this.options = options;
    }
}
