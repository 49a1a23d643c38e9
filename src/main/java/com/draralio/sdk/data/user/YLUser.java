package com.draralio.sdk.data.user;

import android.text.TextUtils;

import com.draralio.sdk.data.YLInit;

/**
 * The SDK's user: signed in once the host hands the SDK an access token (YLUIInit.setAccessToken).
 */
public class YLUser {

    private static final YLUser INSTANCE = new YLUser();

    public static YLUser getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(YLInit.getInstance().getAccessToken());
    }
}
