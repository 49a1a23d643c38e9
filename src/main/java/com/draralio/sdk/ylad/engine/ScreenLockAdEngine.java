/*
 * Engine fixed to SCREEN_LOCK; all of its behaviour is inherited from AbstractAdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Lock-screen ad.
 */
public class ScreenLockAdEngine extends AbstractAdEngine {

    public ScreenLockAdEngine() {
        super(YLAdConstants.AdName.SCREEN_LOCK);
    }
}
