/*
 * Supplies the ApiHolder for the lazy ApiHolder.holder. Each invoke builds a new instance, and the
 * synchronized lazy ensures it runs only once.
 */
package app.api;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * 初始化holder
 */
public final class HolderFactory implements Function0<ApiHolder> {
    public static final HolderFactory INSTANCE = new HolderFactory();

    public HolderFactory() {
    }

    @Override
    @NotNull
    public final ApiHolder invoke() {
        return new ApiHolder();
    }
}
