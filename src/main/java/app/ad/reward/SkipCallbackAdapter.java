/*
 * Forwards the close event of the third source's interaction handler to a CloseListener, for
 * ksHolder ads.
 */
package app.ad.reward;

import ad.rewardvideo.CloseCallback;

public final class SkipCallbackAdapter implements CloseCallback {
    public final CloseListener callback;

    public SkipCallbackAdapter(CloseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClose() {
        callback.onClosed();
    }
}
