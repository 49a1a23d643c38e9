/*
 * Holds an AdListener behind the KsInterstitialHandle type, storing only the delegate it is given.
 */
package app.ad;

import ad.base.AdListener;
import ad.ks.interstitial.KsInterstitialHandle;

public final class AdListenerWrapper implements KsInterstitialHandle {
    public final AdListener delegate;

    public AdListenerWrapper(AdListener delegate) {
        this.delegate = delegate;
    }
}
