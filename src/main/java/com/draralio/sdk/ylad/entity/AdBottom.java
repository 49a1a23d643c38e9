/*
 * Gson fills these private fields from each entry of AdPageConfig.getBottoms(). The class has no
 * setters, so its values come from the parsed config.
 */
package com.draralio.sdk.ylad.entity;

/**
 * One ad unit of a position (Gson): the ad network's code (alli), its app id and placement id.
 */
public class AdBottom {
    private int alli;
    private String appid;
    private String psid;

    public int getAlli() {
        return alli;
    }

    public String getAppid() {
        return appid;
    }

    public String getPsid() {
        return psid;
    }
}
