// Stand-in for the app-update library's download service (azhon AppUpdate DownloadService): fetches
// the DownloadManager's APK URL into its download folder on a worker thread, reports start,
// progress, done or error to the configured listener on the main thread, then asks to install.
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import core.install.apk.helper.UpdateUtils;
import lib.download.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        e.b.a.e.a manager = e.b.a.e.a.m;
        DownloadCallback listener = manager.f.f;
        File apk = new File(manager.c, manager.b);
        main.post(listener::start);
        new Thread(() -> {
            try {
                apk.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(manager.a).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + manager.a);
                }
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[1024];
                    int current = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        int done = current;
                        main.post(() -> listener.onProgress(total, done));
                    }
                }
                main.post(() -> {
                    listener.onDownloaded(apk);
                    UpdateUtils.installApk(this, manager.k, apk);
                    stopSelf(startId);
                });
            } catch (IOException e) {
                apk.delete();
                main.post(() -> {
                    listener.onError(e);
                    stopSelf(startId);
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
