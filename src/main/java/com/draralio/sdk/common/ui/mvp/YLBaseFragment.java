/*
 * Ties a fragment to a presenter built by reflection on each onCreateView, and keeps a show flag
 * updated from resume, pause and hide events. The concrete fragment must extend YLBaseFragment
 * directly, naming a real presenter class with a public no-argument constructor; otherwise
 * creation ends in IllegalStateException. Subclasses that override onShow should call super so
 * that isShow stays accurate.
 */
package com.draralio.sdk.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

/**
 * Fragment with a presenter (P, made from the type argument) and its model. Order on view
 * creation: presenter and model, initView, presenter.initIntentData, presenter.initData. onShow
 * reports when the page becomes visible (resumed and not hidden) or stops being visible.
 */
public abstract class YLBaseFragment<P extends YLPresenter> extends Fragment {

    public P presenter;
    private boolean show;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View contentView);

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Only the direct superclass is read. For Home extends YLBaseFragment<HomePresenter>,
            // index 0 is HomePresenter; with a generic base class in between, this cast fails.
            Class<P> presenterClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            presenter = presenterClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot make the presenter of " + getClass().getName(), e);
        }
        presenter.attach(this);
        View contentView = onCreateContentView(inflater);
        initView(contentView);
        presenter.initIntentData();
        presenter.initData();
        return contentView;
    }

    public boolean isShow() {
        return show;
    }

    public void onShow(boolean isVisibleToUser) {
        show = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) onShow(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The show guard keeps a fragment that is already hidden from reporting a second false
        // when it pauses.
        if (show) onShow(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide changes made while paused are ignored here, because onResume checks isHidden
        // itself.
        if (isResumed()) onShow(!hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) presenter.onDestroy();
    }
}
