/*
 * Settings screen fragment whose SettingsViewModel is scoped to the fragment itself. It caches
 * view lookups by id until the view is destroyed and logs a page_show event on each resume. It
 * asks the view model for the version when data first loads. It also offers a helper that shows a
 * video or reward ad through AdManager when an activity is attached.
 */
package app.common;

import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ad.AdManager;
import app.analytics.Analytics;
import app.base.BaseVmFragment;
import app.viewmodel.SettingsViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * 设置页面
 */
public final class SettingsFragment extends BaseVmFragment<SettingsViewModel> {

    /**
     * Built in the constructor; the view model is created on the first getValue, from this
     * fragment's own ViewModelStore.
     */
    public final Lazy viewModelLazy;

    public HashMap viewCache;

    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        Object view;
        // A cached null counts as a miss, so an id that was not found is looked up again on the
        // next call.
        if ((view = this.viewCache.get(id)) == null) {
            View root;
            // Before the view exists or after it is gone there is no root, so null is returned and
            // nothing is cached.
            if ((root = this.getView()) == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return (View)view;
    }

    /**
     * Dropping the cache keeps lookups on a recreated view from returning views of the old
     * hierarchy.
     */
    @Override public void clearViewState() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override public void onResume() {
        super.onResume();

        Analytics.trackEvent("page_show", new Pair("page_show", "设置"));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        clearViewState();
    }

    /**
     * 首次显示时检查版本
     */
    @Override public void lazyLoadData() {
        ((SettingsViewModel) this.viewModelLazy.getValue()).requestVersion();
    }

    public static final void showVideoOrRewardAd(SettingsFragment fragment) {
        FragmentActivity it;
        // With no attached activity, no ad is shown.
        if ((it = fragment.getActivity()) != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            AdManager.INSTANCE.showVideoOrRewardAd(it);
        }
    }

    public SettingsFragment() {
        final Function0<Fragment> fragmentProvider = () -> this;
        // A null factory producer makes the lazy use the fragment's default view model factory.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy((Fragment)this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), () -> {
            ViewModelStore store = ((ViewModelStoreOwner)fragmentProvider.invoke()).getViewModelStore();
            Intrinsics.checkExpressionValueIsNotNull(store, "ownerProducer().viewModelStore");
            return store;
        }, null);

    }
}
