// Stand-in for the Tencent GDT ad SDK's self-rendered native ad: its materials are made from the
// placement id; bindAdToView draws a placeholder that says which ad it is into the container, whose
// first attach to a window is the exposure; tapping it or a given click view is a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import adstandin.AdViewPlaceholder;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    /**
     * This stub builds the title from the placement id; the GDT SDK returns the served ad's own
     * title.
     */
    public String getTitle() {
        return "广点通信息流广告 " + posId;
    }

    public String getDesc() {
        return "广点通信息流广告描述 " + posId;
    }

    public String getIconUrl() {
        return "";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        Runnable click = () -> {
            if (listener != null) listener.onADClicked();
        };
        AdViewPlaceholder.fill(container, getTitle(), click, null);
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> click.run());
        AdViewPlaceholder.onFirstAttach(container, () -> {
            if (listener != null) listener.onADExposed();
        });
    }

    public void destroy() {
        listener = null;
    }
}
