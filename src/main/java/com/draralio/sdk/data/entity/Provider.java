/*
 * Holds a creator's id, name and avatar plus a follow flag; the flag is the only field with a
 * setter, so follow state can change locally, and it defaults to false.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** The creator (CP) of a video. */
public class Provider implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private boolean followd;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isFollowd() {
        return followd;
    }

    public void setFollowd(boolean followd) {
        this.followd = followd;
    }
}
