/*
 * Each ad network implements this for one load at a time. request receives the ad unit, the result
 * entity, the position and the listener to report to. onRender then fills a container. onPause,
 * onResume and onDestroy are later given the same AdBottom.
 */
package com.draralio.sdk.ylad.engine.third;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

/**
 * One ad request to a third-party network (GDT, Baidu): load, then render into a container.
 */
public interface ThirdRequest {

    void request(YLInnerAdListener listener, AdBottom bottom, YLAdEntity entity, YLAdConstants.AdName adName, Context context);

    void proxyDirectUIClick(List<View> clickViews, ViewGroup container, YLInnerAdListener listener);

    void handleClick(View view);

    void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener);

    void onPause(AdBottom bottom);

    void onResume(AdBottom bottom);

    void onDestroy(AdBottom bottom);
}
