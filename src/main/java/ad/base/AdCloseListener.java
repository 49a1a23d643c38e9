/*
 * GdtShowCallback and KsShowCallback each hold one of these as their listener.
 */
package ad.base;

/**
 * Outcome of showing an interstitial: it could not be shown, or it was closed.
 */
public interface AdCloseListener {
    void onFailed(String msg);

    void onAdClose();
}
