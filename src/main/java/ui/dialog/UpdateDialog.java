/*
 * Shows an update prompt with a description, a version label, an update button and an optional
 * close icon. The update button installs a cached package if one is up to date. Otherwise it
 * configures the shared e.b.a.e.a instance from DownloadParams, checks its fields and, depending
 * on field g, starts DownloadService, opens PermissionActivity or shows an e.b.a.c.b. Both button
 * handlers need updateInfo to be a non-null DownloadParams.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.activity.PermissionActivity;
import com.azhon.appupdate.service.DownloadService;
import com.small.video.new2.R;
import com.meltavik.dividsa.v.ProgressButton;

import app.download.DownloadListener;
import app.download.DownloadParams;
import app.download.UpdateHelper;

import app.analytics.Analytics;
import core.install.apk.helper.UpdateUtils;
import lib.track.core.click.ClickTracker;

import java.io.File;

public class UpdateDialog extends Dialog {

    public TextView descriptionView;
    public TextView versionView;
    public ProgressButton updateButton;
    /**
     * Both click handlers cast this to DownloadParams, so any other UpdateInfo implementation
     * throws ClassCastException when a button is tapped.
     */
    public UpdateInfo updateInfo;

    public boolean closable;

    public Context context;


    public UpdateDialog(Context context, boolean closable) {
        super(context);
        this.closable = closable;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which the framework requires.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_basic_template);

        descriptionView = findViewById(R.id.tv_description);
        versionView = findViewById(R.id.tv_version);
        ImageView cancelView = findViewById(R.id.iv_cancel);
        updateButton = findViewById(R.id.btn_update);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                Analytics.trackEvent("window_click", Pair.create("upgrade", "立即升级"));
                DownloadParams params = (DownloadParams) updateInfo;
                // Install an already downloaded package instead of starting a new download
                File apkFile = UpdateHelper.findCachedApk(params.context);
                // A cached file counts only if isUpToDate accepts it. In that case the install
                // goes through the provider authority and the click returns early, so nothing is
                // configured and apk_md5 is not written.
                if (apkFile != null && UpdateHelper.isUpToDate(apkFile)) {
                    UpdateUtils.installApk(params.context, "com.small.video.new2.provider", apkFile);
                    return;
                }
                e.b.a.b.a configuration = new e.b.a.b.a();
                configuration.f = new DownloadListener(params);
                // The static context l is set before the instance is created, and every check and
                // Intent below uses it.
                e.b.a.e.a.l = params.context;
                // Double-checked creation of the shared instance m, locking on the class object.
                if (e.b.a.e.a.m == null) {
                    synchronized (e.b.a.e.a.class) {
                        if (e.b.a.e.a.m == null) {
                            e.b.a.e.a.m = new e.b.a.e.a();
                        }
                    }
                }
                e.b.a.e.a manager = e.b.a.e.a.m;
                manager.k = "com.small.video.new2.provider";
                manager.b = UpdateHelper.apkFileName(params.context);
                manager.a = params.apkUrl;
                manager.f = configuration;
                manager.c = params.context.getExternalCacheDir() + "/update";
                manager.e = R.mipmap.ic_logo;
                String message;
                boolean valid;
                // The checks run in order, and the first failure logs its message and leaves valid
                // false: empty a, empty b, b not ending in .apk, then e equal to -1. For example,
                // a name "update.zip" fails the third check.
                if (TextUtils.isEmpty(manager.a)) {
                    message = "apkUrl can not be empty!";
                    e.b.a.f.c.b("AppUpdate.DownloadManager", message);
                    valid = false;
                } else if (TextUtils.isEmpty(manager.b)) {
                    message = "apkName can not be empty!";
                    e.b.a.f.c.b("AppUpdate.DownloadManager", message);
                    valid = false;
                } else if (!manager.b.endsWith(".apk")) {
                    message = "apkName must endsWith .apk!";
                    e.b.a.f.c.b("AppUpdate.DownloadManager", message);
                    valid = false;
                } else {
                    if (TextUtils.isEmpty(manager.c)) {
                        manager.c = e.b.a.e.a.l.getExternalCacheDir().getPath();
                    }
                    // f is replaced only when null, so the configuration carrying the
                    // DownloadListener is kept.
                    if (manager.e != -1) {
                        if (manager.f == null) {
                            manager.f = new e.b.a.b.a();
                        }
                        valid = true;
                    } else {
                        message = "smallIcon can not be empty!";
                        e.b.a.f.c.b("AppUpdate.DownloadManager", message);
                        valid = false;
                    }
                }
                if (valid) {
                    // g is not set in this handler. A value below 1 is raised to 1 and downloads
                    // at once, exactly 1 downloads at once, and above 1 goes to the version
                    // comparison. For example, g = 0 becomes 1 and downloads directly.
                    int apkVersionCode = manager.g;
                    boolean downloadDirectly;
                    if (apkVersionCode < 1) {
                        manager.g = 1;
                        e.b.a.f.c.b("AppUpdate.DownloadManager", "apkVersionCode can not be < 1 !");
                        downloadDirectly = true;
                    } else if (apkVersionCode > 1) {
                        if (TextUtils.isEmpty(manager.i)) {
                            e.b.a.f.c.b("AppUpdate.DownloadManager", "apkDescription can not be empty!");
                        }
                        downloadDirectly = false;
                    } else {
                        downloadDirectly = true;
                    }
                    if (downloadDirectly) {
                        // Because c ends in /update, it never equals the cache root, so the result
                        // of n0 alone decides between PermissionActivity and DownloadService.
                        if (!manager.c.equals(e.b.a.e.a.l.getExternalCacheDir().getPath()) && !e.b.a.f.a.n0(e.b.a.e.a.l)) {
                            e.b.a.e.a.l.startActivity(new Intent(e.b.a.e.a.l, PermissionActivity.class));
                        } else {
                            e.b.a.e.a.l.startService(new Intent(e.b.a.e.a.l, DownloadService.class));
                        }
                    } else {
                        // If the package lookup fails, currentVersionCode stays 1. For example, g
                        // = 5 against an installed 3 shows a new e.b.a.c.b, while g = 3 against 3
                        // only logs, adding a toast when d is true.
                        int newVersionCode = manager.g;
                        int currentVersionCode = 1;
                        Context appContext = e.b.a.e.a.l;
                        try {
                            currentVersionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (newVersionCode > currentVersionCode) {
                            new e.b.a.c.b(e.b.a.e.a.l).show();
                        } else {
                            if (manager.d) {
                                Toast.makeText(e.b.a.e.a.l, com.azhon.appupdate.R.string.latest_version, Toast.LENGTH_SHORT).show();
                            }
                            e.b.a.f.c.b("AppUpdate.DownloadManager", "当前已是最新版本");
                        }
                    }
                }
                Context applicationContext = params.context.getApplicationContext();
                String apkMd5 = params.apkMd5;
                // This is reached on every click that skips the cached install, whether valid is
                // true or not. commit writes synchronously.
                applicationContext.getSharedPreferences("app_update", Context.MODE_PRIVATE).edit().putString("apk_md5", apkMd5).commit();
                // Once a download starts, the button is disabled and the dialog locked, so a second
                // click cannot start another download and the dialog cannot be dismissed midway.
                if (valid) {
                    updateButton.setClickable(false);
                    UpdateDialog.this.setCancelable(false);
                    UpdateDialog.this.setCanceledOnTouchOutside(false);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                Analytics.trackEvent("window_click", Pair.create("upgrade", "关闭"));
                DownloadParams downloadParams = (DownloadParams) updateInfo;
                // Closing also throws NullPointerException when updateInfo is null, before the
                // dialog is cancelled.
                if (downloadParams == null) {
                    throw new NullPointerException();
                }
                // Unlike dismiss, cancel also notifies any registered cancel listener.
                UpdateDialog.this.cancel();
            }
        });
        // This setup runs in onCreate, so changing closable after the dialog is first created has
        // no effect.
        if (!closable) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
        }
        if (!closable) {
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Marker type with no members, which the handlers expect to be a DownloadParams.
     */
    public interface UpdateInfo {


    }
}
