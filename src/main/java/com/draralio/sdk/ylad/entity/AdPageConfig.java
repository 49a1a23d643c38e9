/*
 * Read through AdConfigService.getAdConfig(position). YLAdManager uses first_pos and interval_num
 * for repeating ad slots. mark_pos stays raw text, and its per-index entries are read through
 * getMarkPos.
 */
package com.draralio.sdk.ylad.entity;

import java.util.List;

/**
 * Ad config of one position (Gson): where ads go (mark_pos, first_pos, interval_num), styles per
 * media type, and the ad units (bottoms) engines pick from.
 */
public class AdPageConfig {
    private String position;
    private String channel_id = "";
    private String mark_pos;
    private int first_pos;
    private int interval_num;
    private List<AdIDConfig> idConfigs;
    private List<AdBottom> bottoms;

    public String getPosition() {
        return position;
    }

    /**
     * Null becomes "" here, because Gson can write null over the initializer when the JSON holds
     * an explicit null.
     */
    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public String getMark_pos() {
        return mark_pos;
    }

    public int getFirst_pos() {
        return first_pos;
    }

    public int getInterval_num() {
        return interval_num;
    }

    public List<AdIDConfig> getIdConfigs() {
        return idConfigs;
    }

    public List<AdBottom> getBottoms() {
        return bottoms;
    }
}
