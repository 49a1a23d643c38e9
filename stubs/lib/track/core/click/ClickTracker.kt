// Stand-in for the analytics SDK's click-collection hook: logs each click, dialog click and web page
// start and finish (tag ClickTracker).
package lib.track.core.click

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.webkit.WebView

/**
 * 无埋点采集钩子：点击、对话框点击、网页开始与结束
 */
object ClickTracker {
    private fun record(event: String) {
        Log.i("ClickTracker", event)
    }

    @JvmStatic
    fun trackClick(view: View?) = record("click ${view?.let { idName(it) }}")

    @JvmStatic
    fun trackDialogClick(dialog: DialogInterface?, which: Int) = record("dialog_click $which")

    @JvmStatic
    fun trackPageStarted(view: WebView?, url: String?) = record("page_started $url")

    @JvmStatic
    fun trackPageFinished(view: WebView?, url: String?) = record("page_finished $url")

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) view.javaClass.simpleName
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString())
}
