// Stand-in for the Baidu mobads SDK's video feed ad view: render() draws a placeholder that says
// which ad it is; playback controls do nothing (there is no video).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdViewPlaceholder;

public class XNativeView extends FrameLayout {
    private NativeResponse nativeItem;

    public XNativeView(Context context) {
        super(context);
    }

    public void setVideoMute(boolean mute) {
    }

    public void setNativeItem(NativeResponse item) {
        this.nativeItem = item;
    }

    public void render() {
        AdViewPlaceholder.fill(this, "百度视频信息流广告：" + nativeItem.getTitle(), null, null);
    }

    public void setUseDownloadFrame(boolean use) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }
}
