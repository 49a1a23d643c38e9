package ad.gdt.interstitial;

/**
 * Marker type with no methods; onADClosed casts it to GdtInterstitialAdapter.
 */
public interface GdtInterstitialCallback {
}
