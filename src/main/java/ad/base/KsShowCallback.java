/*
 * Carries the AdCloseListener into the Kuaishou show path typed as AdCallback, which has no
 * methods, so a receiver must cast back to reach listener.
 */
package ad.base;

import ad.ks.interstitial.AdCallback;

/**
 * Show callback of a Kuaishou interstitial: KsInterstitialListener tells listener when it closes.
 * InterstitialShower also passes the ad node; nothing reads it, so it is not kept.
 */
public final class KsShowCallback implements AdCallback {
    public final AdCloseListener listener;

    public KsShowCallback(AdNode adNode, AdCloseListener listener) {
        this.listener = listener;
    }
}
