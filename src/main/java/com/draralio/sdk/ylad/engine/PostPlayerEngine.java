/*
 * Engine fixed to POST_PLAYER; YLAdManager.getEngine copies the manager's playerContainer into it
 * when it is created.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Post-roll ad, shown in the manager's player container when requested without a container.
 */
public class PostPlayerEngine extends AbstractAdEngine {

    public PostPlayerEngine() {
        super(YLAdConstants.AdName.POST_PLAYER);
    }
}
