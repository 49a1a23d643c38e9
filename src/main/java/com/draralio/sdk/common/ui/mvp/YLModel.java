package com.draralio.sdk.common.ui.mvp;

/** Model of a screen: loads its data from the content server and reports to its presenter (P). */
public class YLModel<P> {

    public P presenter;

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void onDestroy() {
    }
}
