// Stand-in for the network library's request interceptor (JitPack only): logs each request and its answer code.
package net.base.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.d("RequestInterceptor", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
