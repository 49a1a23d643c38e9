/*
 * requestVersion asks the API for the update config of this build's channel; the request helper
 * publishes the outcome into resultState for observers.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiHolder
import app.base.viewmodel.BaseViewModel
import app.state.ResultState
import com.meltavik.dividsa.bean.VersionBean
import mvvm.frame.app.ext.request
import util.ApkUtils

/**
 * 设置页：请求版本配置，结果放进 resultState
 */
class SettingsViewModel : BaseViewModel() {
    @JvmField
    val resultState = MutableLiveData<ResultState<VersionBean>>()

    fun requestVersion() {
        // A null config makes the !! throw inside the request lambda.
        request({ ApiHolder.service.value.fetchUpdateConfig(ApkUtils.getChannel())!! }, resultState)
    }
}
