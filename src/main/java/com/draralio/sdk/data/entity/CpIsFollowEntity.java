/*
 * Plain holder for the follow-state answer; data and cp stay null unless filled, so readers check
 * each level before reading islike.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

/**
 * Answer of the is-follow request: {data:{cp:[{islike}]}}, islike 1 = followed.
 */
public class CpIsFollowEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<State> cp;
    }

    public static class State {
        public int islike;
    }
}
