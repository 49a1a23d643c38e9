/*
 * Each constructor fills one wrapper and leaves the other null, so callers choose the Kuaishou or
 * GDT show path by testing which field is non-null.
 */
package ad.base;

import ad.gdt.interstitial.GdtInterstitialWrapper;
import ad.ks.interstitial.KsInterstitialWrapper;

/**
 * One loaded interstitial: exactly one of the two wrappers is set.
 */
public final class AdNode {
    public KsInterstitialWrapper ksWrapper;
    public GdtInterstitialWrapper gdtWrapper;

    public AdNode(KsInterstitialWrapper ksWrapper) {
        this.ksWrapper = ksWrapper;
    }

    public AdNode(GdtInterstitialWrapper gdtWrapper) {
        this.gdtWrapper = gdtWrapper;
    }
}
