/*
 * Maps each server request to its relative path. Urls joins host and path with no separator, so
 * host H/ with VIDEO_LIKE gives H/video/like, and the host must end with a slash.
 */
package com.draralio.sdk.data.net;

/**
 * Paths of the SDK's content server (Urls adds the host).
 */
public enum Path {
    VIDEO_HYBRID("video/hybrid"),
    VIDEO_UGC_FEED("video/ugc_feed"),
    VIDEO_CP_FEED("video/cp_feed"),
    VIDEO_ALBUM_FEED("video/album_feed"),
    VIDEO_SEARCH("video/search"),
    VIDEO_RELATE("video/relate"),
    VIDEO_DETAIL("video/detail"),
    CP_INFO("cp/info"),
    VIDEO_TOPIC_FEED("video/topic_feed"),
    VIDEO_LIKE("video/like"),
    VIDEO_IS_LIKE("video/is_like"),
    USER_FOLLOW("user/follow"),
    USER_IS_FOLLOW("user/is_follow"),
    VIDEO_TOPIC("video/topic"),
    VIDEO_AD_CONFIG("video/ad_config"),
    COMMENT_COMMENT_LIST("comment/list");

    private final String path;

    Path(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
