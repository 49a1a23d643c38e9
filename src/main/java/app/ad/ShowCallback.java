/*
 * Implements AdCloseListener with empty handlers, so show failures and closes are dropped.
 */
package app.ad;

import ad.base.AdCloseListener;

import org.jetbrains.annotations.NotNull;

public final class ShowCallback implements AdCloseListener {
    @Override
    public void onFailed(@NotNull String msg) {
    }

    @Override
    public void onAdClose() {
    }
}
