/*
 * Keeps one shared set of player-page settings. The host fills it through chained setters, and the
 * pages read it when they share or open comments.
 */
package com.draralio.sdk.ui.configs;

/**
 * Host settings of the player pages: the share callback and the comment type handed to the
 * comment dialog.
 */
public class PlayerConfig {

    private static final PlayerConfig INSTANCE = new PlayerConfig();

    private ShareCallback shareCallback;
    /**
     * Starts at 0 until the host sets a type.
     */
    private int commentType;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public PlayerConfig setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }

    public int getCommentType() {
        return commentType;
    }

    /**
     * The value reaches CommentDialog unchanged through YLLittleVideoFragment.showComment.
     */
    public PlayerConfig setCommentType(int commentType) {
        this.commentType = commentType;
        return this;
    }
}
