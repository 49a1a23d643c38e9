/*
 * Drives a repeating centered toast from a Handler message loop. A caller starts the loop by
 * sending message 0 and stops it through stopRequested. The no-argument Handler binds to the
 * Looper of the thread that creates this object, so that thread needs one.
 */
package app.ad;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

public class VipHintHandler {
    public boolean stopRequested = false;

    // repeats the hint toast every 2 seconds until stopRequested is set
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The flag is checked only when a tick arrives, so stopping can take up to 2000
                // ms.
                if (!stopRequested) {
                    ThreadUtils.runOnUiThread(() -> ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                            .show("点击视频可以加速解锁 更有几率获取永久vip"));
                    VipHintHandler.this.handler.sendEmptyMessageDelayed(0, 2000L);
                } else {
                    VipHintHandler.this.handler.removeMessages(0);
                    // Resetting the flag lets a later message 0 start the loop again on the same
                    // object.
                    stopRequested = false;
                }
            }
        }
    };
}
