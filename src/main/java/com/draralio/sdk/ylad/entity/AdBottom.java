package com.draralio.sdk.ylad.entity;

/**
 * One ad unit of a position in the ad config (Gson): the network code (alli), the app id at that
 * network and the placement id.
 */
public class AdBottom {

    private int alli;
    private String appid;
    private String psid;

    public AdBottom(int alli, String appid, String psid) {
        this.alli = alli;
        this.appid = appid;
        this.psid = psid;
    }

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
