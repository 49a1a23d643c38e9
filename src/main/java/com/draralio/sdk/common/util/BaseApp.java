/*
 * Static holder of one Application, shared by the SDK's helpers that need a Context.
 */
package com.draralio.sdk.common.util;

import android.app.Application;

/**
 * Holds the host application for the SDK (set by YLUIInit).
 */
public class BaseApp {

    /**
     * Static, so a later set replaces the application for every caller.
     */
    private static Application application;

    public static void set(Application app) {
        application = app;
    }

    /**
     * @return the application, or null before YLUIInit has set it
     */
    public static Application get() {
        return application;
    }
}
