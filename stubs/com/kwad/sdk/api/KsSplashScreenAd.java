// Stand-in for the Kuaishou (KS) ad SDK's splash ad: its view is a plain text placeholder that
// starts the show when it is attached and ends it when tapped.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setText("快手开屏广告 " + posId + "（点击关闭）");
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> listener.onAdShowEnd());
        return view;
    }
}
