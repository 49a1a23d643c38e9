package ad.ks.interstitial;

/**
 * Marker type with no methods; onAdClosed casts it to KsShowCallback.
 */
public interface AdCallback {
}
