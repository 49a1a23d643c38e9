/*
 * Holds one process-wide set of host callbacks that the pages read when the user taps like, an
 * avatar or share. Hosts register them through chained setters, and each setter returns the same
 * shared instance. A callback that was never set stays null, so every reader has to check for null
 * before calling it.
 */
package com.draralio.sdk.ui.configs;

/**
 * Host settings of the little-video pager: the like, avatar and share callbacks.
 */
public class LittleVideoConfig {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final LittleVideoConfig INSTANCE = new LittleVideoConfig();

    private LikeCallback likeCallback;
    private OnAvatarClickListener onAvatarClickListener;
    private ShareCallback shareCallback;

    public static LittleVideoConfig getInstance() {
        return INSTANCE;
    }

    public LikeCallback getLikeCallback() {
        return likeCallback;
    }

    /**
     * Returns this so the setters chain; a later call replaces the earlier callback rather than
     * adding a second one.
     */
    public LittleVideoConfig setLikeCallback(LikeCallback likeCallback) {
        this.likeCallback = likeCallback;
        return this;
    }

    public OnAvatarClickListener getOnAvatarClickListener() {
        return onAvatarClickListener;
    }

    /**
     * Only one avatar listener is kept; passing null clears it.
     */
    public LittleVideoConfig setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
        this.onAvatarClickListener = onAvatarClickListener;
        return this;
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public LittleVideoConfig setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }

    /**
     * Told before the pager opens a creator's page from the avatar.
     */
    public interface OnAvatarClickListener {
        void onAvatarClick();
    }
}
