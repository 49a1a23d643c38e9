/*
 * Plain holder for the like-state answer; data and video stay null unless filled, so readers check
 * each level, and islike defaults to 0.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

/**
 * Answer of the is-like request: {data:{video:[{islike}]}}, islike 1 = liked.
 */
public class UgcIsLike extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<State> video;
    }

    public static class State {
        public int islike;
    }
}
