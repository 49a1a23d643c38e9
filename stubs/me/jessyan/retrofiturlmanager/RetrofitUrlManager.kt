// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager; not on Maven Central): with(builder)
// adds an interceptor that sends every request to the global domain, read per request from the system
// property "storage.url" (default http://127.0.0.1:8765, where server.storage.StorageServer listens).
package me.jessyan.retrofiturlmanager

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

class RetrofitUrlManager private constructor() {

    /**
     * Redirects every request; the library needs a global domain or Domain-Name header first.
     */
    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor { chain ->
        val domain = System.getProperty("storage.url", "http://127.0.0.1:8765").toHttpUrl()
        val url = chain.request().url.newBuilder().scheme(domain.scheme).host(domain.host).port(domain.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }

    companion object {
        private val instance = RetrofitUrlManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
