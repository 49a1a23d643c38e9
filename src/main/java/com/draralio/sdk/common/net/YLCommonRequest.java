/*
 * Sends GET requests through one shared OkHttpClient with 10-second connect and read timeouts.
 * requestGet builds the URL and enqueues the call. On OkHttp's thread it reads the body, checks
 * the status, and parses JSON with Gson into the type taken from the callback's class. Each
 * outcome is then posted to the main thread through YLCoroutineScope.
 */
package com.draralio.sdk.common.net;

import android.net.Uri;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.YLInit;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests of the SDK: the query carries the params plus the app's credentials; the JSON body
 * is parsed into the callback's type argument and the answer comes on the main thread.
 */
public class YLCommonRequest {

    public static final YLCommonRequest request = new YLCommonRequest();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    public <T> void requestGet(String url, Map<String, String> params, final YLICallBack<T> callBack) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The credentials are appended after the caller's params, so a params key named access_key
        // or access_token is sent twice rather than replaced.
        builder.appendQueryParameter("access_key", YLInit.getInstance().getAccessKey());
        builder.appendQueryParameter("access_token", YLInit.getInstance().getAccessToken());
        final String fullUrl = builder.build().toString();
        final Type type = answerType(callBack);
        FSLogcat.d("YL_NET", "GET " + fullUrl);
        client.newCall(new Request.Builder().url(fullUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code -1 marks a transport failure; the exception message goes into errorMsg, or
                // "null" when the exception has none.
                main(() -> callBack.onError(-1, "network error", String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full and the response closed before any branch, so every
                // callback gets the body text; a missing body counts as an empty string.
                final String body = response.body() == null ? "" : response.body().string();
                final int status = response.code();
                response.close();
                // Statuses outside 200-299 go to onErrorWithInfo with the caller's url, without
                // the credentials, and params as text ("null" for a null map).
                if (!response.isSuccessful()) {
                    main(() -> callBack.onErrorWithInfo(status, "http error", body, url,
                            String.valueOf(params)));
                    return;
                }
                final T data;
                try {
                    data = gson.fromJson(body, type);
                } catch (RuntimeException e) {
                    main(() -> callBack.onError(-2, "parse error", body));
                    return;
                }
                if (data == null) {
                    main(() -> callBack.onError(-2, "empty answer", body));
                    return;
                }
                main(() -> callBack.onSuccess(data));
            }
        });
    }

    private static void main(Runnable task) {
        YLCoroutineScope.instance.execute(Dispatcher.MAIN, task);
    }

    /**
     * The T of the callback's YLICallBack<T> (from its class's generic superclass or interface).
     */
    private static Type answerType(YLICallBack<?> callBack) {
        // Walks up from the callback's own class. For a class declared as extends
        // YLCallBack<User>, the first check sees YLCallBack<User> and returns User. A class that
        // implements YLICallBack<User> directly is matched by the interface loop. A raw callback
        // matches neither.
        for (Class<?> c = callBack.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType
                    && YLICallBack.class.isAssignableFrom(c.getSuperclass())) {
                return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            }
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType
                        && ((ParameterizedType) face).getRawType() == YLICallBack.class) {
                    return ((ParameterizedType) face).getActualTypeArguments()[0];
                }
            }
        }
        // With Object, Gson builds its generic tree of maps, lists, strings, numbers and booleans.
        return Object.class;
    }
}
