/*
 * Receives the answer to the ad config request made for an AdConfigManager. A successful answer is
 * wrapped, together with this callback, in a ConfigDecryptTask run on the IO dispatcher, so
 * decrypting never blocks the calling thread. Both failure paths only log under the ad config tag,
 * the second adding the request URL. No retry is made.
 */
package com.draralio.sdk.ylad.config;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;

/**
 * Answer of the ad config request: the encrypted config is decrypted off the main thread.
 */
public class ConfigCallback implements YLICallBack<YLAdConfigEntity> {

    public final AdConfigManager manager;

    public ConfigCallback(AdConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(YLAdConfigEntity entity) {
        YLCoroutineScope.instance.execute(Dispatcher.IO, new ConfigDecryptTask(this, entity));
    }

    @Override
    public void onError(int code, String msg, String errorMsg) {
        FSLogcat.e("YL_AD_CFS", "adconfig request error: " + code + " " + msg);
    }

    @Override
    public void onErrorWithInfo(int code, String msg, String errorMsg, String url, String params) {
        FSLogcat.e("YL_AD_CFS", "adconfig request error: " + code + " " + msg + " " + url);
    }
}
