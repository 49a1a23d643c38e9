/*
 * Carries every event of one ad request from a network adapter to its listener: load results,
 * render failure, user actions, and the ad video's playback states. Each call passes the unit's
 * network code and the request's YLAdEntity. AbstractAdEngine implements this interface and hands
 * itself to the adapter's request and render calls. That is how adapter reports reach the engine's
 * overridable handlers.
 */
package com.draralio.sdk.ylad;

import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * Events of one ad request, as the third-party adapters report them. The first argument is the
 * ad unit's network code (alli); the boolean is false for every adapter in this SDK.
 */
public interface YLInnerAdListener {

    void onSuccess(int alli, boolean cache, YLAdEntity entity);

    void onError(int alli, YLAdEntity entity, int code, String msg);

    void onRenderError(int alli, YLAdEntity entity, int code, String msg);

    void onShow(int alli, boolean cache, YLAdEntity entity);

    void onClick(int alli, boolean cache, YLAdEntity entity);

    void onClose(int alli, boolean cache, YLAdEntity entity);

    void onSkip(int alli, boolean cache, YLAdEntity entity);

    void onAdEmpty(int alli, boolean cache, YLAdEntity entity);

    void onVideoStart(int alli, boolean cache, YLAdEntity entity);

    void onVideoPause(int alli, boolean cache, YLAdEntity entity);

    void onVideoResume(int alli, boolean cache, YLAdEntity entity);

    void onVideoComplete(int alli, boolean cache, YLAdEntity entity);

    void onVideoError(int alli, boolean cache, YLAdEntity entity);
}
