/*
 * YLAdManager drives this contract: it makes engines through AdEngineService, keeps track of them,
 * and calls onDestroy on each one at reset.
 */
package com.draralio.sdk.ylad.engine;

import android.view.ViewGroup;

import com.draralio.sdk.data.entity.IAdEngine;

/**
 * An ad of one position: requests its ad and renders it into a container.
 */
public interface IYLAdEngine extends IAdEngine {

    void request(ViewGroup container);

    void reset();

    String getReqID();

    void onDestroy();
}
