/*
 * Holds its presenter, which YLPresenter.attach sets right after creating the model. requestData
 * only forwards to the shared YLCommonRequest, so answers arrive on the main thread. onDestroy
 * does nothing unless a subclass overrides it.
 */
package com.draralio.sdk.common.ui.mvp;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.Map;

/** Model of a screen: loads its data from the content server and reports to its presenter (P). */
public class YLModel<P> {

    public P presenter;

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /** GET from the content server; the answer is parsed into the callback's type argument. */
    public <T> void requestData(String url, Map<String, String> params, YLCallBack<T> callBack) {
        YLCommonRequest.request.requestGet(url, params, callBack);
    }

    public void onDestroy() {
    }
}
