/*
 * Takes its position from the caller rather than fixing one; all behaviour is inherited from
 * AbstractAdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Box ad attached to the little-video pager.
 */
public class VerticalBoxEngine extends AbstractAdEngine {

    public VerticalBoxEngine(YLAdConstants.AdName adName) {
        super(adName);
    }
}
