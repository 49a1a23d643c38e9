/*
 * Adapts the detailed error callback to the plain one, dropping url and params; subclasses supply
 * the remaining callbacks.
 */
package com.draralio.sdk.data.net;

import com.draralio.sdk.common.net.YLICallBack;

/**
 * Content-request callback: HTTP error answers are reported through onError as well.
 */
public abstract class YLCallBack<T> implements YLICallBack<T> {

    @Override
    public void onErrorWithInfo(int code, String msg, String errorMsg, String url, String params) {
        onError(code, msg, errorMsg);
    }
}
