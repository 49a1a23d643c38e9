/*
 * Looked up by AdConfigService.getAppConfigByID, which takes a package name.
 */
package com.draralio.sdk.ylad.entity;

/**
 * Per-app entry of the ad config (Gson); id is the app's package name.
 */
public class AppConfigEntity {
    private String id;

    public String getId() {
        return id;
    }
}
