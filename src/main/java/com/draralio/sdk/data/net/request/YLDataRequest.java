/*
 * Each public method passes its path, id key and id to get, which builds a GET parameter map and
 * sends it through YLCommonRequest to the common host.
 */
package com.draralio.sdk.data.net.request;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's like and follow requests to the content server. like/follow send the current state
 * (1 = liked/followed): the server switches it.
 */
public final class YLDataRequest {

    public static final YLDataRequest REQUEST = new YLDataRequest();

    public void isFollowCp(String cpId, YLCallBack<CpIsFollowEntity> callBack) {
        get(Path.USER_IS_FOLLOW, "cp_id", cpId, -1, callBack);
    }

    public void followCp(String cpId, int curFollow, YLCallBack<BaseEntity> callBack) {
        get(Path.USER_FOLLOW, "cp_id", cpId, curFollow, callBack);
    }

    public void isLikeVideo(String videoId, YLCallBack<UgcIsLike> callBack) {
        get(Path.VIDEO_IS_LIKE, "video_id", videoId, -1, callBack);
    }

    public void likeVideo(String videoId, int curState, YLCallBack<BaseEntity> callBack) {
        get(Path.VIDEO_LIKE, "video_id", videoId, curState, callBack);
    }

    private <T> void get(Path path, String idKey, String id, int state, YLCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put(idKey, id);
        // A state below zero, from the query methods or from a caller, is left out: likeVideo("v",
        // 1) sends {video_id=v, state=1}, while isLikeVideo("v") sends only {video_id=v}.
        if (state >= 0) params.put("state", String.valueOf(state));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(path), params, callBack);
    }
}
