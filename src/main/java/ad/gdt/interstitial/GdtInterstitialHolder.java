package ad.gdt.interstitial;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Shared state of the last loaded interstitial.
 */
public final class GdtInterstitialHolder {
    public static GdtInterstitialWrapper current;
    /**
     * Only read here: onADReceive wraps whatever this holds, including null.
     */
    public static UnifiedInterstitialAD ad;
}
