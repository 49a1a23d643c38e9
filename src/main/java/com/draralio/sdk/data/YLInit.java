/*
 * Process-wide singleton holding the SID and access credentials; the getters never return null,
 * because each field starts empty and every setter turns null into an empty string.
 */
package com.draralio.sdk.data;

/**
 * The SDK's start values: the SID (sub-package id) and the credentials the content requests carry.
 */
public class YLInit {

    /**
     * Created at class load, so getInstance needs no locking.
     */
    private static final YLInit INSTANCE = new YLInit();

    private String sid = "";
    private String accessKey = "";
    private String accessToken = "";

    public static YLInit getInstance() {
        return INSTANCE;
    }

    public String getSID() {
        return sid;
    }

    public void setSID(String sid) {
        this.sid = sid == null ? "" : sid;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey == null ? "" : accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken == null ? "" : accessToken;
    }
}
