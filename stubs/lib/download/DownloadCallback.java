// Stand-in for the app-update library's download listener (azhon AppUpdate OnDownloadListener,
// under the name the app imports). DownloadService calls it on the main thread.
package lib.download;

import java.io.File;

public interface DownloadCallback {
    void start();

    void onProgress(int total, int current);

    void onDownloaded(File file);

    void cancel();

    void onError(Exception e);
}
