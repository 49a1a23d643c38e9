/*
 * Fetches the control config for this build's channel and version code, and publishes the result
 * state through controlResult for observers.
 */
package lib.video.app.model

import androidx.lifecycle.MutableLiveData
import app.api.ApiHolder
import app.base.viewmodel.BaseViewModel
import app.state.ResultState
import com.blankj.utilcode.util.AppUtils
import com.meltavik.dividsa.bean.ControlBean
import mvvm.frame.app.ext.request
import util.ApkUtils

class SplashViewModel : BaseViewModel() {

    val controlResult = MutableLiveData<ResultState<ControlBean>>()

    /**
     * 请求本渠道、本版本的控制配置
     */
    fun requestControl() {
        // !! turns a null answer into a NullPointerException inside the request block.
        request({ ApiHolder.service.value.fetchVersion(ApkUtils.getChannel(), AppUtils.getAppVersionCode())!! }, controlResult)
    }
}
