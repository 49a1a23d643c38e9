/*
 * Wraps one page; data stays null unless filled, so an answer without it gives null rather than an
 * empty list.
 */
package com.draralio.sdk.data.entity;

import java.util.List;

/** One page of videos from the content server: {"data":[...]}. */
public class MediaList {

    private List<MediaInfo> data;

    public List<MediaInfo> getData() {
        return data;
    }
}
