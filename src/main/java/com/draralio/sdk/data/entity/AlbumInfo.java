/*
 * Holds one album id with no setter; Serializable so it can be serialized inside a MediaInfo.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** The album a video belongs to. */
public class AlbumInfo implements Serializable {

    private String album_id;

    public String getAlbum_id() {
        return album_id;
    }
}
