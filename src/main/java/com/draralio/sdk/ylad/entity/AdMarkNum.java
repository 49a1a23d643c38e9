/*
 * Values of AdConfigService.getMarkPos, keyed by list index; unlike the Gson entities, its fields
 * are public and settable.
 */
package com.draralio.sdk.ylad.entity;

/**
 * One mark_pos entry: how many ads (min, max) go at a list index.
 */
public class AdMarkNum {
    public int min;
    public int max;

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
