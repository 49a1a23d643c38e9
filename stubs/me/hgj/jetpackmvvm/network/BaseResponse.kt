// Stand-in for JetpackMvvm's BaseResponse (JitPack only): the server answer's success flag, code, message and data.
package me.hgj.jetpackmvvm.network

abstract class BaseResponse<T> {
    abstract fun isSucces(): Boolean

    abstract fun getResponseCode(): Int

    abstract fun getResponseMsg(): String

    abstract fun getResponseData(): T
}
