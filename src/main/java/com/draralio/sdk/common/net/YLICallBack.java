/*
 * YLCommonRequest never passes null to onSuccess; in onError it uses -1 for a failed call and -2
 * for an unparsable or null body.
 */
package com.draralio.sdk.common.net;

/**
 * Answer of a YLCommonRequest, delivered on the main thread. T is read from the JSON body.
 */
public interface YLICallBack<T> {
    void onSuccess(T data);

    /**
     * The request failed (no answer, or a body that is not T).
     */
    void onError(int code, String msg, String errorMsg);

    /**
     * The server answered with an HTTP error status; url and params name the request.
     */
    void onErrorWithInfo(int code, String msg, String errorMsg, String url, String params);
}
