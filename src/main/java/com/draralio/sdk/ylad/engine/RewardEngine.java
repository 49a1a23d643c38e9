/*
 * REWARD_VIDEO engine that writes the caller's codeID into the inherited field once the base
 * constructor has run.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Reward video.
 */
public class RewardEngine extends AbstractAdEngine {

    public RewardEngine(String codeID) {
        super(YLAdConstants.AdName.REWARD_VIDEO);
        this.codeID = codeID;
    }
}
