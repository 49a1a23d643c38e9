// Stand-in for the app-update library's obfuscated update dialog (azhon AppUpdate): shows the
// offered APK's description and starts the download service on its button.
package e.b.a.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.azhon.appupdate.service.DownloadService;

public class b extends AlertDialog {
    public b(Context context) {
        super(context);
        setMessage(e.b.a.e.a.m.i);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) ->
                context.startService(new Intent(context, DownloadService.class)));
    }
}
