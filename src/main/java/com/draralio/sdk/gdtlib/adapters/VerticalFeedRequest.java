/*
 * Loads exactly as FeedRequest; only getAdHeight is overridden, returning MATCH_PARENT so each ad
 * page takes the whole container.
 */
package com.draralio.sdk.gdtlib.adapters;

import android.view.ViewGroup;

/**
 * 广点通竖版信息流
 * The self-rendered native ad as a page of the vertical pager: it fills the container.
 */
public class VerticalFeedRequest extends FeedRequest {

    public VerticalFeedRequest(String appId) {
        super(appId);
    }

    @Override
    public int getAdHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
