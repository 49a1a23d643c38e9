/*
 * Receives ad lifecycle events: loaded, shown, closed, or failed with a code and message.
 */
package app.ad.listener;

import org.jetbrains.annotations.NotNull;

public interface AdEventListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClose();

    void onError(int code, @NotNull String msg);
}
