/*
 * Engine fixed to the RELATE position; request and render behaviour is inherited from
 * AbstractAdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Ad item of the related-videos list.
 */
public class RelateAdEngine extends AbstractAdEngine {

    public RelateAdEngine() {
        super(YLAdConstants.AdName.RELATE);
    }
}
