/*
 * Eager singleton whose isLogin answers false on every call.
 */
package com.draralio.sdk.data.user;

/**
 * The SDK's signed-in user. The host app has no sign-in for the SDK, so nobody is ever signed in
 * and likes and follows stay local.
 */
public class YLUser {

    private static final YLUser INSTANCE = new YLUser();

    public static YLUser getInstance() {
        return INSTANCE;
    }

    /**
     * A constant false with no state behind it.
     */
    public boolean isLogin() {
        return false;
    }
}
