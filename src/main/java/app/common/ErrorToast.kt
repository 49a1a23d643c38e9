/*
 * Shows an ErrorState's message in a vertically centered toast that uses the custom_toast layout
 * and the application context.
 */
package app.common

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.small.video.new2.R
import com.meltavik.dividsa.app.MyApp
import net.http.result.error.ErrorState

/**
 * Because it implements (ErrorState) -> Unit, the object can be passed anywhere an error-handling
 * function of that type is expected.
 */
object ErrorToast : (ErrorState) -> Unit {
    override fun invoke(error: ErrorState) {
        val errorMsg = error.errorMsg
        // Inflated with no parent because the toast attaches the view itself.
        val layout = LayoutInflater.from(MyApp.appContext).inflate(R.layout.custom_toast, null)
        val textView = layout.findViewById<TextView>(R.id.text)
        textView.text = errorMsg
        // The custom layout is set as the toast's view, so its TextView shows the message instead
        // of the default toast text.
        Toast(MyApp.appContext).apply {
            setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            this.view = layout
            show()
        }
    }
}
