/*
 * Builds the ApiService for the lazy ApiHolder.service. An OkHttpClient builder is wrapped by
 * RetrofitUrlManager and given the request and header interceptors and short timeouts. A Retrofit
 * instance is then created with Gson conversion and ApiCallAdapterFactory, and its ApiService
 * proxy is returned.
 */
package app.api;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import net.base.ApiCallAdapterFactory;
import net.base.interceptor.RequestInterceptor;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceFactory implements Function0<ApiService> {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    @NotNull
    public final ApiService invoke() {
        // makes sure the shared holder is created first
        ApiHolder.holder.getValue();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl("https://storage.example");
        // RetrofitUrlManager hooks the client so the base URL can be swapped at runtime instead of
        // being fixed to the one set above.
        OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder());
        // Application interceptors run in the order they are added, so RequestInterceptor sees
        // each request before HeaderInterceptor adds its headers.
        builder.addInterceptor(new RequestInterceptor());
        builder.addInterceptor(new HeaderInterceptor());
        // A connection may take up to 10 s; each read and write may then take up to 5 s.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(5L, TimeUnit.SECONDS);
        builder.writeTimeout(5L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Retrofit.Builder clientBuilder = retrofitBuilder.client(client);
        clientBuilder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        clientBuilder.addCallAdapterFactory(new ApiCallAdapterFactory(null));
        return clientBuilder.build().create(ApiService.class);
    }

    public ServiceFactory() {
    }
}
