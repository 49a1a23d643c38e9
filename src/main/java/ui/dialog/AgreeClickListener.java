/*
 * Handles the agree tap on a consent dialog. It marks both check images as selected and
 * initialises KsAdSDK. After 1000 ms it notifies the optional agree listener, stores HasAgreePriy
 * as true and dismisses the dialog. Of the constructor's arguments, only the dialogs, images,
 * context and agree listener are kept.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import app.ad.VideoPrefs;

public final class AgreeClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ImageView imgProt1;
    public final ImageView imgProt2;
    public final Context context;
    public final Dialog dialog2;
    public final OnAgreeListener listener;

    public AgreeClickListener(Dialog dialog, ImageView imgProt1, ImageView imgProt2, Context context, Dialog dialog2, String cancelText, String actionText, String content, OnAgreeListener listener, OnConfirmListener okListener) {
        this.dialog = dialog;
        this.imgProt1 = imgProt1;
        this.imgProt2 = imgProt2;
        this.context = context;
        this.dialog2 = dialog2;
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        lib.track.core.click.ClickTracker.trackClick(it);
        // One agreement per dialog: a second tap before it closes is not taken.
        it.setClickable(false);
        imgProt1.setSelected(true);
        imgProt2.setSelected(true);
        // The SDK is initialised only after the user agrees. Notifications are off, and reading of
        // the MAC address, ICCID and nearby Wi-Fi list is disabled.
        KsAdSDK.init(this.context, new SdkConfig.Builder().appId("KS_APP_ID").appName("ttt").showNotification(false).canReadMacAddress(false).canReadICCID(false).canReadNearbyWifiList(false).build());
        // Posting the rest on imgProt1 delays it by one second, so the selected images stay on
        // screen before the dialog closes.
        this.imgProt1.postDelayed(new Runnable() {
            @Override
            public final void run() {
                OnAgreeListener listener = AgreeClickListener.this.listener;
                if (listener != null) {
                    listener.onAgree();
                }
                VideoPrefs.put("HasAgreePriy", Boolean.TRUE);
                AgreeClickListener.this.dialog.dismiss();
            }
        }, 1000);
    }
}
