package app.base.viewmodel;

import app.ui.livedata.SingleEventLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * A shared singleton factory; each invoke builds a new SingleEventLiveData, so no two states share a
 * boolean channel.
 */
public final class BooleanStateFactory extends Lambda<SingleEventLiveData<Boolean>> implements Function0<SingleEventLiveData<Boolean>> {
    public static final BooleanStateFactory INSTANCE = new BooleanStateFactory();

    public BooleanStateFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final SingleEventLiveData<Boolean> invoke() {
        return new SingleEventLiveData();
    }
}
