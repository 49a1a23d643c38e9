package app.base.viewmodel;

import app.mvvm.core.callback.livedata.event.ActionLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * A shared singleton factory; each invoke returns a new ActionLiveData, so every state gets its
 * own string channel.
 */
public final class StringStateFactory extends Lambda implements Function0<ActionLiveData<String>> {
    public static final StringStateFactory INSTANCE = new StringStateFactory();

    public StringStateFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final ActionLiveData<String> invoke() {
        return new ActionLiveData();
    }
}
