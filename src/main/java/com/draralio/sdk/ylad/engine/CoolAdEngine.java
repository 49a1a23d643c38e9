/*
 * Engine fixed to the COLL position; request and render behaviour is inherited from
 * AbstractAdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Ad of the video detail page's COLL container.
 */
public class CoolAdEngine extends AbstractAdEngine {

    public CoolAdEngine() {
        super(YLAdConstants.AdName.COLL);
    }
}
