/*
 * Counts down on behalf of an AdRequest and, unless cancelled first, reports "time out" through
 * its onAdError. Ticks do nothing.
 */
package ad.request;

import android.os.CountDownTimer;

public final class TimeoutTimer extends CountDownTimer {
    public final AdRequest request;

    public TimeoutTimer(AdRequest request, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.request = request;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        request.onAdError("time out");
    }
}
