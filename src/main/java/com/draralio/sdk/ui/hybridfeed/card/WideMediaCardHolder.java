/*
 * Sizes a hybrid-feed media card for a single full-width row. The cover container spans the screen
 * width less 32 dp with a 16:9 landscape height, and the cover image is set to the same size.
 */
package com.draralio.sdk.ui.hybridfeed.card;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;

public class WideMediaCardHolder extends MediaCardHolder<MediaInfo> {
    public WideMediaCardHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void initView() {
        super.initView();
        //调整视频宽高
        ViewGroup.LayoutParams layoutParams = coverContainer.getLayoutParams();
        layoutParams.width = FSScreen.getScreenWidth() - FSScreen.dip2px(32);
        // Integer division truncates the height. For example, a 1080 px screen at 3x density gives
        // a width of 1080 - 96 = 984 and a height of 984*9/16 = 553.
        layoutParams.height = layoutParams.width * 9 / 16;
        coverContainer.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams coverLayoutParams = mediaCover.getLayoutParams();
        coverLayoutParams.width = layoutParams.width;
        coverLayoutParams.height = layoutParams.height;
        mediaCover.setLayoutParams(coverLayoutParams);
    }
}
