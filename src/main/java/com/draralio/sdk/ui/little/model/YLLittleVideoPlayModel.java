/*
 * Pages through the general feed path and sends no query keys beyond load_type and pg.
 */
package com.draralio.sdk.ui.little.model;

import com.draralio.sdk.data.net.Path;

/**
 * The default little-video feed (LITTLE_VIDEO and KS pages).
 */
public class YLLittleVideoPlayModel extends YLLittlePagedModel {

    @Override
    protected Path path() {
        return Path.VIDEO_UGC_FEED;
    }
}
