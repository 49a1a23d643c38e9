/*
 * Pages through an album feed; the album id becomes text through String.valueOf, so a numeric or a
 * String extra both work.
 */
package com.draralio.sdk.ui.little.model;

import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.ui.little.LittlePageConfig;

import java.util.Map;

/**
 * One album's videos; the album id is the config's extra.
 */
public class YLLittleAlbumPlayModel extends YLLittlePagedModel {

    @Override
    protected Path path() {
        return Path.VIDEO_ALBUM_FEED;
    }

    @Override
    protected void putParams(Map<String, String> params, LittlePageConfig config) {
        // No album_id is sent when extra is null.
        if (config.extra != null) params.put("album_id", String.valueOf(config.extra));
    }
}
