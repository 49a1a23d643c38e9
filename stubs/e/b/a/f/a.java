// Stand-in for the app-update library's obfuscated permission check (azhon AppUpdate): whether the
// app may write to a download folder outside its external cache.
package e.b.a.f;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class a {
    private a() {
    }

    public static boolean n0(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
