/*
 * A finished load reaches either showAd with a ready AdNode or onAdFailed with a code.
 */
package ad.base;

/**
 * Result of an interstitial load: the loaded ad to show, or the failure.
 */
public interface AdListener {
    void onAdFailed(int code, String msg);

    void showAd(AdNode adNode);
}
