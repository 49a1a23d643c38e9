/*
 * Owns every engine one screen makes. getEngine creates engines through AdEngineService and
 * records them, and the two list methods place fresh engines according to the position's config.
 * reset destroys and forgets all recorded engines. Set playerContainer before calling getEngine,
 * because engines read it only when they are created.
 */
package com.draralio.sdk.ylad.manager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.AbstractAdEngine;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad engines of one screen. Engines it makes are destroyed on reset() and when the fragment
 * is destroyed.
 */
public class YLAdManager {

    /**
     * Copied into each AbstractAdEngine at creation; changing it later leaves existing engines as
     * they were.
     */
    public ViewGroup playerContainer;
    public final List<IYLAdEngine> engines = new ArrayList<>();

    public static YLAdManager with(Fragment fragment) {
        final YLAdManager manager = new YLAdManager();
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // reset empties the list, so after an earlier manual reset this call finds nothing
                // left to destroy.
                if (event == Lifecycle.Event.ON_DESTROY) manager.reset();
            }
        });
        return manager;
    }

    public YLAdManager playerContainer(ViewGroup container) {
        this.playerContainer = container;
        return this;
    }

    /**
     * A new engine for the position; player engines get this manager's player container.
     */
    public IYLAdEngine getEngine(YLAdConstants.AdName adName, String codeID) {
        IYLAdEngine engine = AdEngineService.instance.createEngine(adName, codeID);
        if (engine instanceof AbstractAdEngine) ((AbstractAdEngine) engine).playerContainer = playerContainer;
        engines.add(engine);
        return engine;
    }

    /**
     * Puts an engine at each mark_pos index of the position's config (keys are indexes in the
     * resulting list; indexes past its end are skipped).
     */
    @SuppressWarnings("unchecked")
    public void insertEngineByName(YLAdConstants.AdName adName, List list) {
        SparseArray<AdMarkNum> marks = AdConfigService.service.getMarkPos(adName.value);
        if (marks == null || list == null || list.isEmpty()) return;
        for (int i = 0; i < marks.size(); i++) {
            // Keys come in ascending order, so each key is an index in the final list. For
            // example, 5 items with keys 2 and 5 get an engine at 2, then one at 5 of the now
            // 6-item list.
            int index = marks.keyAt(i);
            if (index < 0) continue;
            // An index equal to size appends; once one key is past the end, every later key is
            // too.
            if (index > list.size()) break;
            list.add(index, getEngine(adName, ""));
        }
    }

    /**
     * Puts an engine at first_pos and then after every interval_num items (both at least 1, as
     * the little-video pager's interstitial rule reads them).
     */
    @SuppressWarnings("unchecked")
    public void attachEngineByName(YLAdConstants.AdName adName, List list) {
        AdPageConfig config = AdConfigService.service.getAdConfig(adName.value);
        if (config == null || list == null || list.isEmpty()) return;
        int interval = Math.max(config.getInterval_num(), 1);
        // The step adds 1 for the inserted engine, and size is re-read on each pass. For example,
        // 6 items with first_pos 2 and interval_num 3 get engines at 2 and 6; then 10 exceeds 8
        // and the loop stops.
        for (int index = Math.max(config.getFirst_pos(), 1); index <= list.size(); index += interval + 1) {
            list.add(index, getEngine(adName, ""));
        }
    }

    public void reset() {
        for (IYLAdEngine engine : engines) engine.onDestroy();
        engines.clear();
    }
}
