/*
 * Keeps the last loaded interstitial wrapper, which KsInterstitialLoadListener sets on success.
 */
package ad.ks.interstitial;

public final class KsInterstitialHolder {
    public static KsInterstitialWrapper current;
}
