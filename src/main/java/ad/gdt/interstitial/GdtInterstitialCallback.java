package ad.gdt.interstitial;

/**
 * Marker type with no methods; onADClosed casts it to GdtShowCallback.
 */
public interface GdtInterstitialCallback {
}
