/*
 * Sizes a hybrid-feed media card for a two-column grid. After the base holder finds its views, the
 * cover container is set to half the screen width with a 16:9 portrait height, and the cover image
 * is given the same size.
 */
package com.draralio.sdk.ui.hybridfeed.card;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;

public class GridMediaCardHolder extends MediaCardHolder<MediaInfo> {

    public GridMediaCardHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void initView() {
        super.initView();
        ViewGroup.LayoutParams layoutParams = coverContainer.getLayoutParams();
        layoutParams.width = FSScreen.getScreenWidth() / 2;
        // Multiplying before dividing keeps the ratio from truncating. For example, a 1080 px
        // screen gives a width of 540 and a height of 540*16/9 = 960.
        layoutParams.height = layoutParams.width * 16 / 9;
        coverContainer.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams coverLayoutParams = mediaCover.getLayoutParams();
        coverLayoutParams.width = layoutParams.width;
        coverLayoutParams.height = layoutParams.height;
        mediaCover.setLayoutParams(coverLayoutParams);
    }

}
