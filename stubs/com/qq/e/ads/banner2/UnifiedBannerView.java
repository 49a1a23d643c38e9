// Stand-in for the Tencent GDT ad SDK's banner view: loadAD answers exactly once, later on the main
// looper (onADReceive with a placeholder that says which ad it is, or onNoAD for an empty id or when
// a test sets noFill); its first attach to a window is the exposure; tapping it is a click and its
// "关闭" closes it (onADClosed).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import adstandin.AdViewPlaceholder;

public class UnifiedBannerView extends FrameLayout implements ApkDownloadComplianceInterface {
    /** Set by tests: every GDT banner load then answers onNoAD. */
    public static boolean noFill;

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        AdViewPlaceholder.onFirstAttach(this, listener::onADExposure);
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no fill (stand-in) " + posId));
                return;
            }
            AdViewPlaceholder.fill(this, "广点通横幅广告 " + posId, listener::onADClicked, listener::onADClosed);
            listener.onADReceive();
        });
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
