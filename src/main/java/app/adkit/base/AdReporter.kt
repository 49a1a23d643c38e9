/*
 * Implementations receive an event name and any number of key-value pairs, with either side
 * nullable.
 */
package app.adkit.base

/**
 * 广告事件上报
 */
interface AdReporter {
    fun report(event: String, vararg pairs: android.util.Pair<String?, String?>)
}
