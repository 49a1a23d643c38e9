// Stand-in for the network library's call adapter factory (JitPack only). The app's API methods are
// suspend functions, which Retrofit answers with its own adapter, so this factory adapts no type.
package net.base

import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ApiCallAdapterFactory(errorHandler: Any?) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
}
