/*
 * Receives TTAdSdk's init result and only logs it, with the code and message on failure; no other
 * state changes.
 */
package com.adsupport.ad

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.weldetix.ad.core.utils.AdLogger

/**
 * 头条SDK初始化结果
 */
class AdInitCallback : TTAdSdk.InitCallback {
    override fun success() {
        AdLogger.d("TTAdSdk初始化成功")
    }

    override fun fail(code: Int, msg: String?) {
        AdLogger.d("TTAdSdk初始化失败 code = $code, msg = $msg")
    }
}
