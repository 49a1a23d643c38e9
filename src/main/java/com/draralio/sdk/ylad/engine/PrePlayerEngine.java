/*
 * Engine fixed to PRE_PLAYER; YLAdManager.getEngine copies the manager's playerContainer into it
 * when it is created.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Pre-roll ad, shown in the manager's player container when requested without a container.
 */
public class PrePlayerEngine extends AbstractAdEngine {

    public PrePlayerEngine() {
        super(YLAdConstants.AdName.PRE_PLAYER);
    }
}
