/*
 * FEED engine that writes the caller's codeID into the inherited field after the base constructor
 * has run.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Ad item of the feed list.
 */
public class FeedAdEngine extends AbstractAdEngine {

    public FeedAdEngine(String codeID) {
        super(YLAdConstants.AdName.FEED);
        this.codeID = codeID;
    }
}
