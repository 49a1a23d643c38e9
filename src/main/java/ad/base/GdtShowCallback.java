/*
 * Carries the AdCloseListener into the GDT show path, typed as GdtInterstitialCallback; the final
 * listener field is fixed once, at construction.
 */
package ad.base;

import ad.gdt.interstitial.GdtInterstitialCallback;

/**
 * Show callback of a GDT interstitial: GdtInterstitialListener tells listener when it closes.
 * InterstitialShower also passes the ad node; nothing reads it, so it is not kept.
 */
public final class GdtShowCallback implements GdtInterstitialCallback {
    public final AdCloseListener listener;

    public GdtShowCallback(AdNode adNode, AdCloseListener listener) {
        this.listener = listener;
    }
}
