// Stand-in for the Tencent GDT ad SDK's splash ad: fetchAndShowIn answers exactly once, later on the
// main looper: onNoAD for an empty id or when a test sets noFill, otherwise a text placeholder in the
// container (onADLoaded, onADPresent, onADExposure) that ends the splash (onADDismissed) when tapped.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** Set by tests: every GDT splash fetch then answers onNoAD. */
    public static boolean noFill;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no fill (stand-in) " + posId));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            TextView view = new TextView(context);
            view.setText("广点通开屏广告 " + posId + "（点击关闭）");
            // Only a tap ends this stub's splash, with no onADTick or onADClicked; the GDT splash
            // counts down and then dismisses itself.
            view.setOnClickListener(v -> listener.onADDismissed());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
        });
    }
}
