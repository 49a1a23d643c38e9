package ad.base;

import ad.ks.interstitial.AdCallback;

/**
 * Show callback of a Kuaishou interstitial: KsInterstitialListener tells listener when it closes.
 */
public final class KsShowCallback implements AdCallback {
    public final AdNode adNode;
    public final AdCloseListener listener;

    public KsShowCallback(AdNode adNode, AdCloseListener listener) {
        this.adNode = adNode;
        this.listener = listener;
    }
}
