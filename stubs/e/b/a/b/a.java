// Stand-in for the app-update library's obfuscated UpdateConfiguration (azhon AppUpdate), as
// UpdateDialog inlines it: f is the download listener.
package e.b.a.b;

import lib.download.DownloadCallback;

public class a {
    public DownloadCallback f;
}
