/*
 * Builds a full URL as host plus path; the host is looked up on every call, so a system property
 * set at runtime takes effect on the next request.
 */
package com.draralio.sdk.data.net;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.ui.R;

/**
 * Full URLs of the SDK's servers. The hosts are settings: the string resources yl_sdk_host and
 * yl_sdk_comment_host, overridden by the system properties yl.sdk.host / yl.sdk.comment.host.
 */
public class Urls {

    public static String getCommonUrl(Path path) {
        return host("yl.sdk.host", R.string.yl_sdk_host) + path.getPath();
    }

    public static String getCommentUrl(Path path) {
        return host("yl.sdk.comment.host", R.string.yl_sdk_comment_host) + path.getPath();
    }

    private static String host(String property, int resId) {
        String host = System.getProperty(property);
        // Falling back to the string resource needs BaseApp set, or get() returns null and this
        // call throws.
        return host != null ? host : BaseApp.get().getString(resId);
    }
}
