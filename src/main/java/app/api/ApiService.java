/*
 * Declares Retrofit endpoints that fetch JSON config files, written as Kotlin suspend functions.
 * Each takes a Continuation and returns either the result or a suspension marker. Path values fill
 * the file name: channel "2001" with version 3 requests /Video/version_2001_3.json, parsed as
 * ApiResponse<ControlBean>.
 */
package app.api;

import com.meltavik.dividsa.bean.ApiResponse;
import com.meltavik.dividsa.bean.ControlBean;
import com.meltavik.dividsa.bean.VersionBean;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {
    @GET("/Video/version_{channel}_{version}.json")
    @Nullable
    Object fetchVersion(@Path("channel") @NotNull String channel,
            @Path("version") int version,
            @NotNull Continuation<? super ApiResponse<ControlBean>> continuation);

    /**
     * The update offer of a channel, e.g. channel "2001" requests /Video/update_2001.json.
     */
    @GET("/Video/update_{channel}.json")
    @Nullable
    Object fetchUpdateConfig(@Path("channel") @NotNull String channel,
            @NotNull Continuation<? super ApiResponse<VersionBean>> continuation);

    /**
     * For example, packageType "x" requests /Video/ad_exchange_x.json, and its body is delivered
     * as ApiResponse<String>.
     */
    @GET("/Video/ad_exchange_{package_type}.json")
    @Nullable
    Object fetchAdExchange(@Path("package_type") @NotNull String packageType,
            @NotNull Continuation<? super ApiResponse<String>> continuation);
}
