/*
 * Carries the MediaInfo after its like state changed, so other pages can update the same video.
 */
package com.draralio.sdk.ui.little.event;

import com.draralio.sdk.data.entity.MediaInfo;

/**
 * Posted through YLEventEngine when a video was liked or unliked.
 */
public class LittleLikeEvent {

    public final MediaInfo mediaInfo;

    public LittleLikeEvent(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
