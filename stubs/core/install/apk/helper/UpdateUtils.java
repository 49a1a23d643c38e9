// Stand-in for the app-update library's APK installer (azhon AppUpdate ApkUtil.installApk): asks
// the system to install the file through the app's FileProvider.
package core.install.apk.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class UpdateUtils {
    private UpdateUtils() {
    }

    public static void installApk(Context context, String authority, File apk) {
        // Always FileProvider here; the library uses a file Uri below Android 7.
        Uri uri = FileProvider.getUriForFile(context, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
