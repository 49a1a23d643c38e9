/*
 * Turns LiveData into a one-shot event channel keyed by integer ids. observedStates records
 * whether each id has consumed the current value. setValue ignores null, marks every id as
 * unconsumed, then dispatches. Each observer wrapper delivers only while its id is unconsumed, and
 * marks it consumed first, so observers that share an id share one delivery.
 */
package app.ui.livedata;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * LiveData，每次设置的非空值对每个订阅标识只分发一次
 */
public class SingleEventLiveData<T> extends LiveData<T> {
    public final HashMap<Integer, Boolean> observedStates = new HashMap<>();

    /**
     * 按 id 订阅，每个新值只分发一次；订阅前已有的值不分发
     */
    public final void observeOnce(@NonNull final Integer id, @NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        // A new id starts as consumed, so a value already held is not replayed when the observer
        // attaches; an id seen before keeps its state.
        if (observedStates.get(id) == null) {
            observedStates.put(id, true);
        }

        super.observe(owner, t -> {
            // Example: two observers on id 7 both face false after setValue; the first to run sets
            // true and receives the value, and the second sees true and skips.
            if (!observedStates.get(id)) {
                observedStates.put(id, true);
                if (t != null) {
                    observer.onChanged(t);
                }
            }
        });
    }

    /**
     * 以 Activity 的 ViewModelStore 作为订阅标识
     */
    public void observeInActivity(@NonNull final AppCompatActivity activity, @NonNull final Observer<? super T> observer) {
        observeOnce(System.identityHashCode(activity.getViewModelStore()), activity, observer);
    }

    /**
     * 以 Fragment 的 ViewModelStore 作为订阅标识，绑定视图生命周期
     */
    public void observeInFragment(@NonNull final Fragment fragment, @NonNull final Observer<? super T> observer) {
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        // Both the id and the lifecycle come from the fragment, but the observer follows the view
        // lifecycle, so this needs the fragment's view to exist.
        observeOnce(System.identityHashCode(fragment.getViewModelStore()), viewLifecycleOwner, observer);
    }

    @Override
    public void setValue(T t) {
        if (t != null) {
            // 分派事件通知，将所有 Observer 标记为未处理
            for (Map.Entry<Integer, Boolean> entry : observedStates.entrySet()) {
                entry.setValue(false);
            }
            super.setValue(t);
        }
    }
}
