/*
 * Engine fixed to the BANNER position; request and render behaviour is inherited from
 * AbstractAdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Banner under the video detail player.
 */
public class BannerAdEngine extends AbstractAdEngine {

    public BannerAdEngine() {
        super(YLAdConstants.AdName.BANNER);
    }
}
