// Stand-in for the AppLog SDK's internal logger (obfuscated e.d.b.g2; not served): a(..) takes the app's
// logger (unused), b(..) writes a log line to logcat.
package e.d.b;

import android.content.Context;
import android.util.Log;

import app.callback.BaseCallback;

public final class g2 {
    public static void a(Context context, BaseCallback callback) {
    }

    public static void b(String msg, Throwable t) {
        Log.i("AppLog", msg, t);
    }
}
