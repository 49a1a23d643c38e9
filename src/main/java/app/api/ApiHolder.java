/*
 * Keeps two process-wide lazy values: the ApiHolder from HolderFactory and the Retrofit ApiService
 * from ServiceFactory. Each is built once, on the first getValue(), under a lock.
 */
package app.api;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import net.base.NetworkApi;

import org.jetbrains.annotations.NotNull;

import kotlin.LazyKt;

public final class ApiHolder extends NetworkApi {
    @NotNull
    public static final Lazy<ApiHolder> holder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, HolderFactory.INSTANCE);
    @NotNull
    public static final Lazy<ApiService> service = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceFactory.INSTANCE);
}
