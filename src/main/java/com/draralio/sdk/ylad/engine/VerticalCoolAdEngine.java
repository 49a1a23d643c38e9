/*
 * Engine fixed to VERTICAL_COOL; request and render behaviour is inherited from AbstractAdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Ad attached to the little-video pager (VERTICAL_COOL).
 */
public class VerticalCoolAdEngine extends AbstractAdEngine {

    public VerticalCoolAdEngine() {
        super(YLAdConstants.AdName.VERTICAL_COOL);
    }
}
