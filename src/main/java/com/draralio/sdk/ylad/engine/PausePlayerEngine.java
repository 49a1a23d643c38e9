/*
 * Engine fixed to PAUSE_PLAYER; YLAdManager.getEngine copies the manager's playerContainer into it
 * when it is created.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Pause ad, shown in the manager's player container when requested without a container.
 */
public class PausePlayerEngine extends AbstractAdEngine {

    public PausePlayerEngine() {
        super(YLAdConstants.AdName.PAUSE_PLAYER);
    }
}
