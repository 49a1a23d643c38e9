/*
 * instance is one AdEngineFactory shared by all callers. YLAdManager always uses the codeID
 * overload and passes an empty codeID.
 */
package com.draralio.sdk.ylad.service;

import com.draralio.sdk.ylad.config.AdEngineFactory;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;

/**
 * Makes the ad engine of a position.
 */
public interface AdEngineService {

    AdEngineService instance = new AdEngineFactory();

    IYLAdEngine createEngine(YLAdConstants.AdName adName);

    IYLAdEngine createEngine(YLAdConstants.AdName adName, String codeID);
}
