// Stand-in for the Baidu mobads SDK's portrait video ad view: play() draws a placeholder that says
// which ad it is and reports the first frame later on the main looper; pause/resume are reported to
// the listener (there is no video).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdViewPlaceholder;

public class FeedPortraitVideoView extends FrameLayout {
    private XAdNativeResponse adData;
    private IFeedPortraitListener listener;
    private boolean started;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse adData) {
        this.adData = adData;
    }

    /**
     * Progress bar settings do nothing here; the SDK view draws a progress bar with them.
     */
    public void setShowProgress(boolean show) {
    }

    public void setProgressHeightInDp(int dp) {
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (started) return;
        started = true;
        AdViewPlaceholder.fill(this, "百度竖版视频广告：" + adData.getTitle(), null, null);
        post(() -> {
            if (listener != null) listener.playRenderingStart();
        });
    }

    public void pause() {
        if (listener != null) listener.playPause();
    }

    public void resume() {
        if (listener != null) listener.playResume();
    }

    public void stop() {
        started = false;
        listener = null;
    }
}
