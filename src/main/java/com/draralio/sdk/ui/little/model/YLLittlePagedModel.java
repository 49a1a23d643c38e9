/*
 * Base of the server-paged play models. Subclasses give the path and their own query keys;
 * requestPage adds load_type and pg and sends the query through requestData. The page counter
 * lives in each model instance, so one instance must serve one list.
 */
package com.draralio.sdk.ui.little.model;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A play model paging through one server list: pg 1 on the first load (code 2) and on a reset
 * (code 1), the next pg on more (code 0). A page that shows only the config's media requests
 * nothing and gets no answer, so the pager asks no more.
 */
public abstract class YLLittlePagedModel extends YLLittleVideoModel {

    /**
     * Starts at 0 and is kept across calls on the same instance.
     */
    private int page;

    protected abstract Path path();

    /** Puts the list's own key (cp, album, keyword, video, topic) into the query. */
    protected void putParams(Map<String, String> params, LittlePageConfig config) {
    }

    @Override
    public void requestPage(int loadCode, YLCallBack<MediaList> callBack, LittlePageConfig config) {
        if (config != null && config.onlyUseExternalData) return;
        // For example, a first load (2) sets pg 1, two more-loads (0) give 2 and then 3, and a
        // reset (1) goes back to 1.
        page = loadCode == 0 ? page + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("load_type", String.valueOf(loadCode));
        params.put("pg", String.valueOf(page));
        // With a null config, only load_type and pg are sent.
        if (config != null) putParams(params, config);
        // The full url comes from the subclass's path.
        requestData(Urls.getCommonUrl(path()), params, callBack);
    }
}
