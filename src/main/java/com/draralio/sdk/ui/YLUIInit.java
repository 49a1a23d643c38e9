/*
 * Holds the host's start values on one shared instance through chained setters, and hands them on
 * only in build, so every setter must run before build.
 */
package com.draralio.sdk.ui;

import android.app.Application;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.YLInit;
import com.draralio.sdk.ylad.service.AdConfigService;

/**
 * The SDK's start: a builder the host app fills in once (application, credentials, SID, log flag),
 * then build() keeps the values and starts the ad config (cache first, then a fetch).
 */
public class YLUIInit {

    private static final YLUIInit INSTANCE = new YLUIInit();

    private Application application;
    private String accessKey;
    private String accessToken;
    private String sid;
    private boolean logEnable;

    public static YLUIInit getInstance() {
        return INSTANCE;
    }

    public YLUIInit setApplication(Application application) {
        this.application = application;
        return this;
    }

    public YLUIInit setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public YLUIInit setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public YLUIInit setSID(String sid) {
        this.sid = sid;
        return this;
    }

    public YLUIInit logEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public void build() {
        // Values are read only here, so setters called after build take effect only on another
        // build.
        BaseApp.set(application);
        FSLogcat.enable = logEnable;
        YLInit init = YLInit.getInstance();
        init.setSID(sid);
        init.setAccessKey(accessKey);
        init.setAccessToken(accessToken);
        // The cached config loads before the network request, and the request reads the SID back
        // from YLInit rather than from this object's field.
        AdConfigService.service.initAdConfigFromCache();
        AdConfigService.service.requestAdConfig(init.getSID());
    }
}
