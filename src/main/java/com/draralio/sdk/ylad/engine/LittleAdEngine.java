/*
 * Engine fixed to FEED_VERTICAL; request and render behaviour is inherited from AbstractAdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Ad page of the vertical little-video pager.
 */
public class LittleAdEngine extends AbstractAdEngine {

    public LittleAdEngine() {
        super(YLAdConstants.AdName.FEED_VERTICAL);
    }
}
