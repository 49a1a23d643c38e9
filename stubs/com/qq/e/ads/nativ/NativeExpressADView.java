// Stand-in for the Tencent GDT ad SDK's native express ad view: render() draws a placeholder that
// says which ad it is (onRenderSuccess); its first attach to a window is the exposure; tapping it
// is a click and its "关闭" closes it (onADClosed).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import adstandin.AdViewPlaceholder;

public class NativeExpressADView extends FrameLayout implements ApkDownloadComplianceInterface {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        AdViewPlaceholder.onFirstAttach(this, () -> listener.onADExposure(this));
    }

    public void render() {
        if (!rendered) {
            rendered = true;
            AdViewPlaceholder.fill(this, "广点通模板广告 " + posId, () -> listener.onADClicked(this), () -> listener.onADClosed(this));
        }
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
