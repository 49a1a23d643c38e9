package com.draralio.sdk.data.net;

/**
 * Paths of the SDK's content server (Urls adds the host).
 */
public enum Path {
    VIDEO_HYBRID("video/hybrid"),
    VIDEO_UGC_FEED("video/ugc_feed"),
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
