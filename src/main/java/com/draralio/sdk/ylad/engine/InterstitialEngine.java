/*
 * Takes its position from the caller, so this one class serves every interstitial AdName passed
 * in.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Interstitial of one of the interstitial positions (feed, vertical, player, H5).
 */
public class InterstitialEngine extends AbstractAdEngine {

    public InterstitialEngine(YLAdConstants.AdName adName) {
        super(adName);
    }
}
