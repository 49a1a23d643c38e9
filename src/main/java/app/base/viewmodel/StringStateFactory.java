package app.base.viewmodel;

import app.ui.livedata.SingleEventLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * A shared singleton factory; each invoke returns a new SingleEventLiveData, so every state gets its
 * own string channel.
 */
public final class StringStateFactory extends Lambda<SingleEventLiveData<String>> implements Function0<SingleEventLiveData<String>> {
    public static final StringStateFactory INSTANCE = new StringStateFactory();

    public StringStateFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final SingleEventLiveData<String> invoke() {
        return new SingleEventLiveData();
    }
}
