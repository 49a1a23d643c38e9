/*
 * One shared instance holds the host's like and comment callbacks, set through chained setters and
 * null until set. jump is a static shortcut to YLVideoActivity.start.
 */
package com.draralio.sdk.ui.configs;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.video.YLVideoActivity;

/**
 * Host settings of the feed and the video detail page: the like and comment callbacks, and the
 * jump from a wide (PGC) card to the detail page.
 */
public class FeedConfig {

    private static final FeedConfig INSTANCE = new FeedConfig();

    /**
     * Both callbacks stay null until the host sets them, so readers must check.
     */
    private LikeCallback likeCallback;
    private CommentCallback commentCallback;

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the video detail page for the media.
     */
    public static void jump(FragmentActivity activity, MediaInfo media) {
        // Static, so it needs no instance; it only forwards to YLVideoActivity.start.
        YLVideoActivity.start(activity, media);
    }

    public LikeCallback getLikeCallback() {
        return likeCallback;
    }

    public FeedConfig setLikeCallback(LikeCallback likeCallback) {
        this.likeCallback = likeCallback;
        return this;
    }

    public CommentCallback getCommentCallback() {
        return commentCallback;
    }

    public FeedConfig setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
        return this;
    }
}
