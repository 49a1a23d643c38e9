/*
 * Every method writes only while isDebug is true, and it starts true. @JvmField lets Java code set
 * AdLogger.isDebug directly. d, log, warn and logEvent use the fixed TAG, while logInfo and e use
 * the caller's tag.
 */
package com.weldetix.ad.core.utils

import android.util.Log

/**
 * 广告日志：所有广告流程的日志都经过这里
 */
@AdLogTag("AdLogger")
object AdLogger {
    private const val TAG = "AdLogger"

    @JvmField
    var isDebug = true

    fun d(msg: String) {
        if (isDebug) Log.d(TAG, msg)
    }

    fun log(msg: String) {
        if (isDebug) Log.i(TAG, msg)
    }

    fun logInfo(tag: String, msg: String) {
        if (isDebug) Log.i(tag, msg)
    }

    fun warn(msg: String) {
        if (isDebug) Log.w(TAG, msg)
    }

    fun e(tag: String, msg: String) {
        if (isDebug) Log.e(tag, msg)
    }

    fun logEvent(event: String, msg: String) {
        if (isDebug) Log.i(TAG, "event $event: $msg")
    }
}
