package com.meltavik.dividsa.app

import app.adkit.base.AdReporter
import app.analytics.Analytics

/**
 * 广告 事件报告
 */
class EventReporter : AdReporter {
    /**
     * 广告SDK上报事件监听回调
     *
     * @param event 事件名称
     * @param pairs 键值对参数
     */
    override fun report(event: String, vararg pairs: android.util.Pair<String?, String?>) {
        // Every ad SDK event is forwarded unchanged; the pairs are spread back into a vararg.
        Analytics.trackEvent(event, *pairs)
    }
}
