/*
 * Pages through the videos related to one video, sending nowVideoId as video_id.
 */
package com.draralio.sdk.ui.little.relate;

import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.model.YLLittlePagedModel;

import java.util.Map;

/**
 * Videos related to the config's nowVideoId.
 */
public class YLLittleRelateModel extends YLLittlePagedModel {

    @Override
    protected Path path() {
        return Path.VIDEO_RELATE;
    }

    @Override
    protected void putParams(Map<String, String> params, LittlePageConfig config) {
        // Without nowVideoId, the request carries only load_type and pg.
        if (config.nowVideoId != null) params.put("video_id", config.nowVideoId);
    }
}
