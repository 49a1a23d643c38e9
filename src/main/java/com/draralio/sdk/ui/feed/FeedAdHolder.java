/*
 * Binds ad-engine entries of a list. On every bind the container is emptied, and for IYLAdEngine
 * entries the engine then draws its ad into it.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ylad.engine.IYLAdEngine;

import java.util.List;

/** List entry of a feed ad: the ad engine renders its ad into the layout's ad_container. */
public class FeedAdHolder extends BaseViewHolder<IAdEngine> {

    public ViewGroup adContainer;

    public FeedAdHolder(Context context, ViewGroup parent, int layoutRes) {
        super(context, parent, layoutRes);
    }

    @Override
    public void initView() {
        // The holder's layout has to contain an ad_container view; both the little-video and the
        // hybrid ad layouts are used with this holder.
        adContainer = itemView.findViewById(R.id.ad_container);
    }

    @Override
    public void onBindViewHolder(IAdEngine data, List<IAdEngine> extra) {
        // Clearing first keeps a recycled holder from showing the previous entry's ad next to the
        // new one.
        adContainer.removeAllViews();
        // Any other IAdEngine kind leaves the container empty.
        if (data instanceof IYLAdEngine) ((IYLAdEngine) data).request(adContainer);
    }
}
