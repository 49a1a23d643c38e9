// Stand-in for the Baidu mobads SDK's native ad: materials made from the placement id (a video URL
// for portrait video ads); a registered view's first attach to a window is the exposure, and
// handleClick is a click (to the interaction listener, and to the portrait load listener).
package com.baidu.mobads.sdk.api;

import android.view.View;

import adstandin.AdViewPlaceholder;

public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private final String videoUrl;
    private final Runnable onClick;
    private AdInteractionListener listener;

    XAdNativeResponse(String adPlaceId, String videoUrl, Runnable onClick) {
        this.adPlaceId = adPlaceId;
        this.videoUrl = videoUrl;
        this.onClick = onClick;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getTitle() {
        return "百度广告 " + adPlaceId;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getDesc() {
        return "百度广告描述 " + adPlaceId;
    }

    @Override
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        AdViewPlaceholder.onFirstAttach(view, listener::onADExposed);
    }

    @Override
    public void handleClick(View view) {
        if (listener != null) listener.onAdClick();
        if (onClick != null) onClick.run();
    }

    @Override
    public void handleClick(View view, boolean fromHost) {
        handleClick(view);
    }
}
