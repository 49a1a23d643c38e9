/*
 * Host hooks for the comment button, registered through FeedConfig.
 */
package com.draralio.sdk.ui.configs;

/**
 * Told when the user taps comment. onCommentShow returns true when the host shows the comments
 * itself, so the page opens no comment dialog.
 */
public interface CommentCallback {
    void onCommentClick(String videoId);

    boolean onCommentShow(String videoId);
}
