package app.base.viewmodel;

import app.mvvm.core.callback.livedata.event.ActionLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * A shared singleton factory; each invoke builds a new ActionLiveData, so no two states share a
 * boolean channel.
 */
public final class BooleanStateFactory extends Lambda implements Function0<ActionLiveData<Boolean>> {
    public static final BooleanStateFactory INSTANCE = new BooleanStateFactory();

    public BooleanStateFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final ActionLiveData<Boolean> invoke() {
        return new ActionLiveData();
    }
}
