/*
 * Adapts a server reply to BaseResponse: a reply counts as successful only when error_code is 0,
 * and the code, message and data are passed through unchanged.
 */
package com.meltavik.dividsa.bean

import me.hgj.jetpackmvvm.network.BaseResponse

data class ApiResponse<T>(var error_code: Int, var msg: String, var data: T) : BaseResponse<T>() {
    override fun isSucces(): Boolean {
        return error_code == 0
    }

    override fun getResponseCode(): Int {
        return error_code
    }

    override fun getResponseMsg(): String {
        return msg
    }

    override fun getResponseData(): T {
        return data
    }

}
