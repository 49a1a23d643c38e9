/*
 * Declares the host's single like hook; implementations receive the video id and the new like
 * flag.
 */
package com.draralio.sdk.ui.configs;

/**
 * Told by a video page when the user taps like: the video and the state it is switched to.
 */
public interface LikeCallback {
    void onLike(String videoId, boolean liked);
}
