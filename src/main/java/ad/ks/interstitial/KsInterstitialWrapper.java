/*
 * Pairs a loaded interstitial with its request options; the load listener stores it in
 * KsInterstitialHolder and passes it to the delegate.
 */
package ad.ks.interstitial;

import app.ad.options.AdOptions;

import com.kwad.sdk.api.KsInterstitialAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KsInterstitialWrapper {
    public final AdOptions options;
    public KsInterstitialAd ad;

    public KsInterstitialWrapper(@Nullable KsInterstitialAd ad, @NotNull AdOptions options) {
        this.ad = ad;
        this.options = options;
    }
}
