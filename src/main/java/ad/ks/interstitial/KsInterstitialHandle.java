/*
 * Marker type with no methods; KsInterstitialLoadListener casts it to AdListenerWrapper.
 */
package ad.ks.interstitial;

public interface KsInterstitialHandle {
}
