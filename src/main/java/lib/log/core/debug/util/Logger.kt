/*
 * The tag carries the channel, so it reads "Logger[]" until setChannel is called.
 */
package lib.log.core.debug.util

import android.util.Log

/**
 * 应用日志，带渠道号
 */
object Logger {
    private var channel = ""

    fun setChannel(channel: String) {
        this.channel = channel
    }

    fun d(msg: String) {
        Log.d("Logger[$channel]", msg)
    }
}
