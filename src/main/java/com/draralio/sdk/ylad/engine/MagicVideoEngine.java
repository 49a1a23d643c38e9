/*
 * Engine fixed to MAGIC_VIDEO; request and render behaviour is inherited from AbstractAdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Magic video ad page of the little-video pager.
 */
public class MagicVideoEngine extends AbstractAdEngine {

    public MagicVideoEngine() {
        super(YLAdConstants.AdName.MAGIC_VIDEO);
    }
}
