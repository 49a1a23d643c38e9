/*
 * Host interface for sharing; it receives the tapping page's Context and the whole MediaInfo
 * entry, not just the video id.
 */
package com.draralio.sdk.ui.configs;

import android.content.Context;

import com.draralio.sdk.data.entity.MediaInfo;

/**
 * Told when the user taps share on a video; the host does the sharing.
 */
public interface ShareCallback {
    void onShare(Context context, MediaInfo media);
}
