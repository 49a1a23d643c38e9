package app.api;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import net.base.NetworkApi;

import org.jetbrains.annotations.NotNull;

import shared.util.Analytics;

public final class ApiHolder extends NetworkApi {
    /**
     * SYNCHRONIZED mode builds each value once, even when threads race on first access.
     */
    @NotNull
    public static final Lazy holder = Analytics.lazy(LazyThreadSafetyMode.SYNCHRONIZED, HolderFactory.INSTANCE);
    @NotNull
    public static final Lazy service = Analytics.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceFactory.INSTANCE);
}
