/*
 * Forwards a wrapped video's close event to a CloseListener, so RewardVideoAdHolder.show reports
 * closing the same way for that source.
 */
package app.ad.reward;

import ad.gdt.reward.RewardVideoCloseListener;

public final class CloseCallbackAdapter implements RewardVideoCloseListener {
    public final CloseListener callback;

    public CloseCallbackAdapter(CloseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClose() {
        callback.onClosed();
    }
}
