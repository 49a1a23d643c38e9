/*
 * A Serializable settings bag that travels by Intent and by fragment arguments to the little-video
 * pager. Its fields are public and are set either directly or through two chaining setters.
 */
package com.draralio.sdk.ui.little;

import com.draralio.sdk.data.entity.MediaInfo;

import java.io.Serializable;
import java.util.List;

/**
 * What a little-video page shows; handed to YLLittleVideoFragment under "page_config".
 */
public class LittlePageConfig implements Serializable {

    public String nowVideoId;
    public boolean showTopContainer;
    public int albumViewState;
    /**
     * Defaults to the plain feed with ads on; every other field starts at zero, false or null.
     */
    public YLLittleType littleType = YLLittleType.LITTLE_VIDEO;
    public boolean adEnable = true;
    /**
     * A TopicList for TOPIC pages, a Provider for CP pages, an album id for ALBUM pages, a keyword
     * for SEARCH pages.
     */
    public Serializable extra;
    public List<MediaInfo> mediaList;
    /** Show only mediaList: no paging from the server. */
    public boolean onlyUseExternalData;

    /**
     * Same as new LittlePageConfig(); the defaults come from the field initializers.
     */
    public static LittlePageConfig DefaultConfig() {
        return new LittlePageConfig();
    }

    /**
     * Both setters return this so a config can be built in one expression, as openTopic does.
     */
    public LittlePageConfig setLittleType(YLLittleType littleType) {
        this.littleType = littleType;
        return this;
    }

    public LittlePageConfig setMediaList(List<MediaInfo> mediaList) {
        this.mediaList = mediaList;
        return this;
    }
}
