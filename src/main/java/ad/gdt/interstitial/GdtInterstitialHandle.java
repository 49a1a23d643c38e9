/*
 * Marker type with no methods; GdtInterstitialListener casts it to AdListenerAdapter.
 */
package ad.gdt.interstitial;

public interface GdtInterstitialHandle {
}
