// Stand-in for the Baidu mobads SDK's loaded native ad.
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface NativeResponse {
    String getVideoUrl();

    String getTitle();

    String getIconUrl();

    String getDesc();

    void registerViewForInteraction(View view, AdInteractionListener listener);

    void handleClick(View view);

    void handleClick(View view, boolean fromHost);

    interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }
}
