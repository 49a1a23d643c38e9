/*
 * Takes its position from the caller, so the same class serves any AdName passed in.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Splash ad.
 */
public class SplashAdEngine extends AbstractAdEngine {

    public SplashAdEngine(YLAdConstants.AdName adName) {
        super(adName);
    }
}
