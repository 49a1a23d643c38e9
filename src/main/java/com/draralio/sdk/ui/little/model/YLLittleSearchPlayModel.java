/*
 * Pages through search results for the keyword held in the config's extra.
 */
package com.draralio.sdk.ui.little.model;

import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.ui.little.LittlePageConfig;

import java.util.Map;

/**
 * Search results; the keyword is the config's extra.
 */
public class YLLittleSearchPlayModel extends YLLittlePagedModel {

    @Override
    protected Path path() {
        return Path.VIDEO_SEARCH;
    }

    @Override
    protected void putParams(Map<String, String> params, LittlePageConfig config) {
        // Any extra becomes text through String.valueOf; with none, no keyword is sent.
        if (config.extra != null) params.put("keyword", String.valueOf(config.extra));
    }
}
