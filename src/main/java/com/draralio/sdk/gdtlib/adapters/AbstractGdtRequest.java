/*
 * Base class for the GDT request adapters. It holds the app id and finds an Activity behind a
 * Context. It gives empty defaults for the two click hooks. It can also attach a confirm dialog to
 * an ad that supports the download compliance interface. Subclasses call bindDownloadConfirm from
 * onRender with the container's context, before the ad view is attached.
 */
package com.draralio.sdk.gdtlib.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.draralio.sdk.adlib.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import lib.track.core.click.ClickTracker;

import java.util.List;

/**
 * 广点通请求的公共父类
 */
public abstract class AbstractGdtRequest implements ThirdRequest {

    /**
     * Set once by each subclass constructor and handed to the GDT SDK constructors on load.
     */
    public String appId;

    public AbstractGdtRequest(String appId) {
        this.appId = appId;
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity. It returns null for
     * null input or for a chain that ends in a non-Activity context, such as the application
     * context.
     */
    public Activity getActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) return (Activity) context;
        else if (context instanceof ContextWrapper)
            return getActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    /**
     * Left empty. No adapter shown here proxies clicks itself.
     */
    @Override
    public void proxyDirectUIClick(List<View> clickableViewList, ViewGroup container, YLInnerAdListener adListener) {

    }

    @Override
    public void handleClick(View view) {

    }

    /**
     * 绑定二次下载确认
     */
    public void bindDownloadConfirm(Context context, ApkDownloadComplianceInterface ad){
        // The resolved Activity only gates the binding. Without one, no confirm listener is set on
        // the ad.
        Activity activity = getActivity(context);
        if(activity == null) return;
        ad.setDownloadConfirmListener(new DownloadConfirmListener() {
            @Override
            public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack downloadConfirmCallBack) {
                // The dialog is built on the Activity that the SDK passes into the callback, not
                // the one resolved above.
                AlertDialog.Builder downloadDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
                downloadDialog.setTitle("是否确定下载？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each button logs the click with the tracker before handing the
                                // choice back to the SDK callback.
                                ClickTracker.trackDialogClick(dialog, which);
                                downloadConfirmCallBack.onConfirm();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ClickTracker.trackDialogClick(dialog, which);
                                downloadConfirmCallBack.onCancel();
                            }
                        })
                        // Back or a tap outside cancels the download too.
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // No tracker call here, because a cancel has no button index to
                                // record.
                                downloadConfirmCallBack.onCancel();
                            }
                        });
                downloadDialog.create().show();
            }
        });
    }
}
