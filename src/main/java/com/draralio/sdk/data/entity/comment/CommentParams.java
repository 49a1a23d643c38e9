/*
 * getBaseParams builds os, sid and a timestamp in seconds; getSignedMap then returns a copy with a
 * sign entry added and leaves the input map unchanged.
 */
package com.draralio.sdk.data.entity.comment;

import com.blankj.utilcode.util.EncryptUtils;
import com.draralio.sdk.data.YLInit;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters of the comment host: the base set, then signed with md5 over the sorted key=value pairs.
 */
public class CommentParams {

    public static Map<String, String> getBaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("sid", YLInit.getInstance().getSID());
        // Whole seconds: 12345678 ms gives "12345".
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    public static Map<String, String> getSignedMap(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap orders keys by String order, so {ts=5, os=android} is hashed as
        // "os=android&ts=5&", trailing & included; a sign already in the map is hashed as well and
        // then replaced.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        Map<String, String> signed = new HashMap<>(params);
        signed.put("sign", EncryptUtils.encryptMD5ToString(text.toString()).toLowerCase());
        return signed;
    }
}
