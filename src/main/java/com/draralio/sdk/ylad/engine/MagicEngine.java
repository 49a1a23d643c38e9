/*
 * Engine fixed to MAGIC_CARD; request and render behaviour is inherited from AbstractAdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Magic card ad attached to the little-video pager.
 */
public class MagicEngine extends AbstractAdEngine {

    public MagicEngine() {
        super(YLAdConstants.AdName.MAGIC_CARD);
    }
}
