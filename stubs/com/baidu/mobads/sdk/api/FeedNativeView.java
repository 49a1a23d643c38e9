// Stand-in for the Baidu mobads SDK's static feed ad view: setAdData draws a placeholder that says
// which ad it is.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdViewPlaceholder;

public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        AdViewPlaceholder.fill(this, "百度信息流广告：" + response.getTitle(), null, null);
    }
}
