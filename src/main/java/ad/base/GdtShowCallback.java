package ad.base;

import ad.gdt.interstitial.GdtInterstitialCallback;

/**
 * Show callback of a GDT interstitial: GdtInterstitialListener tells listener when it closes.
 */
public final class GdtShowCallback implements GdtInterstitialCallback {
    public final AdNode adNode;
    public final AdCloseListener listener;

    public GdtShowCallback(AdNode adNode, AdCloseListener listener) {
        this.adNode = adNode;
        this.listener = listener;
    }
}
