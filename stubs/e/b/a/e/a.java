// Stand-in for the app-update library's obfuscated DownloadManager (azhon AppUpdate), as
// UpdateDialog inlines it: the one instance m and the settings DownloadService reads.
package e.b.a.e;

import android.content.Context;

public class a {
    /** Context the download runs in. */
    public static Context l;
    /** The one instance. */
    public static a m;

    /** APK URL. */
    public String a;
    /** APK file name. */
    public String b;
    /** Download folder. */
    public String c;
    /** Toast when already up to date. */
    public boolean d;
    /** Notification icon. */
    public int e = -1;
    /** Configuration with the download listener. */
    public e.b.a.b.a f;
    /** Version code of the APK offered. */
    public int g;
    /** Description of the APK offered. */
    public String i;
    /** FileProvider authority for the install. */
    public String k;
}
