/*
 * Pages through one creator's feed and sends that creator's id as cp_id.
 */
package com.draralio.sdk.ui.little.model;

import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.ui.little.LittlePageConfig;

import java.util.Map;

/**
 * One creator's videos; the creator is the config's extra (a Provider).
 */
public class YLLittleCpPlayModel extends YLLittlePagedModel {

    @Override
    protected Path path() {
        return Path.VIDEO_CP_FEED;
    }

    @Override
    protected void putParams(Map<String, String> params, LittlePageConfig config) {
        // Any other extra, including null, sends no cp_id, so the request goes out without a
        // creator.
        if (config.extra instanceof Provider) params.put("cp_id", ((Provider) config.extra).getId());
    }
}
