/*
 * Holds an AdListener behind the GdtInterstitialHandle type; InterstitialLoader passes itself this
 * way to the listener of its retry request.
 */
package app.ad;

import ad.base.AdListener;
import ad.gdt.interstitial.GdtInterstitialHandle;

public final class AdListenerAdapter implements GdtInterstitialHandle {
    public final AdListener delegate;

    public AdListenerAdapter(AdListener delegate) {
        this.delegate = delegate;
    }
}
