/*
 * Entries of AdPageConfig.getIdConfigs(); style stays text here, although AdConfigService.getStyle
 * answers an int.
 */
package com.draralio.sdk.ylad.entity;

/**
 * Style of an ad position per media type id (Gson).
 */
public class AdIDConfig {
    private String mtid;
    private String style;

    public String getMtid() {
        return mtid;
    }

    public String getStyle() {
        return style;
    }
}
