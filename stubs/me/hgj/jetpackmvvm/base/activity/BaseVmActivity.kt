// Stand-in for JetpackMvvm's BaseVmActivity (JitPack only): sets the layout, creates the ViewModel of the
// generic type, registers the state observers, then runs initView, observeData and initData.
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.base.viewmodel.BaseViewModel
import app.mvvm.core.ext.state.StateManager
import app.observer.activity.ActivityBooleanObserver
import app.observer.activity.ActivityEventObserver
import app.observer.activity.ActivityStringObserver
import app.ui.livedata.SingleEventLiveData
import java.lang.reflect.ParameterizedType

/**
 * onCreate sets the layout, takes the ViewModel from the direct superclass's first type argument,
 * observes its state and the shared events, then runs initView, observeData, initData.
 */
abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    /** JetpackMvvm's dismissLoading slot. */
    abstract fun e()

    open fun observeData() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        @Suppress("UNCHECKED_CAST")
        val mViewModel = ViewModelProvider(this).get((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>)
        @Suppress("UNCHECKED_CAST")
        (mViewModel.getState().stringLive.value as SingleEventLiveData<String>).observeInActivity(this, ActivityStringObserver<String>(this))
        @Suppress("UNCHECKED_CAST")
        (mViewModel.getState().booleanLive.value as SingleEventLiveData<Boolean>).observeInActivity(this, ActivityBooleanObserver<Boolean>(this))
        StateManager.instance.eventLive.observeInActivity(this, ActivityEventObserver<Any>(this))
        initView(savedInstanceState)
        observeData()
        initData()
    }
}
