/*
 * Adds a fixed set of headers (app id 52, package version, platform, channel and error-message
 * type) to every request before passing it down the OkHttp chain.
 */
package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class HeaderInterceptor implements Interceptor {
    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        // addHeader appends, so a header of the same name already on the request stays alongside
        // the new one.
        Request request = chain.request()
                .newBuilder()
                .addHeader("app-id", String.valueOf(52))
                .addHeader("package-version", "2.0.3")
                .addHeader("platform", "android")
                .addHeader("channel", "")
                .addHeader("errmsg-type", "normal")
                .build();
        return chain.proceed(request);
    }
}
