/*
 * Gives every view model one lazily built ViewModelState that groups its event channels. The state
 * field wraps a StateInitializer, so the holder is created on the first getState call. The holder
 * then creates its string and boolean SingleEventLiveData through the shared factories only when
 * each is first read.
 */
package app.base.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BaseViewModel extends ViewModel {

    @NotNull
    public final Lazy state;

    public BaseViewModel() {
        final class StateInitializer extends Lambda<ViewModelState> implements Function0<ViewModelState> {
            public StateInitializer() {
                super(0);
            }

            @Override
            @NotNull
            public final ViewModelState invoke() {
                return new ViewModelState();
            }
        }
        // The state is handed to lazy as an initializer rather than built directly here.
        state = LazyKt.lazy(new StateInitializer());
    }

    @NotNull
    public final ViewModelState getState() {
        // state is a raw Lazy, so the value needs a cast. Kotlin's default lazy is synchronized,
        // so concurrent first calls get the same holder.
        return (ViewModelState) state.getValue();
    }

    /**
     * 使用内部类将所有LiveData 聚合为一个
     */
    public final class ViewModelState {

        /**
         * 文字类型
         */
        @NotNull
        public final Lazy stringLive = LazyKt.lazy(StringStateFactory.INSTANCE);

        /**
         * 逻辑判断类型
         */
        @NotNull
        public final Lazy booleanLive = LazyKt.lazy(BooleanStateFactory.INSTANCE);
    }
}
