// Stand-in for the app-update library's obfuscated logger (azhon AppUpdate LogUtil.e).
package e.b.a.f;

import android.util.Log;

public final class c {
    private c() {
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}
