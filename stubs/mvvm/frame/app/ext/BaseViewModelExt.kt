// Stand-in for JetpackMvvm's BaseViewModelExt (JitPack only): request runs a suspend API call in the
// ViewModel's scope and posts its ResultState; parseState hands a ResultState to the activity's callbacks.
package mvvm.frame.app.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.state.ResultState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.network.BaseResponse
import net.http.result.error.ErrorState

fun <T> BaseViewModel.request(block: suspend () -> BaseResponse<T>, resultState: MutableLiveData<ResultState<T>>): Job =
    viewModelScope.launch {
        resultState.value = try {
            val response = block()
            // When isSucces is false the response code is dropped; JetpackMvvm's AppException
            // keeps it.
            if (response.isSucces()) ResultState.Success(response.getResponseData())
            else ResultState.Error(ErrorState(response.getResponseMsg()))
        } catch (e: Exception) {
            ResultState.Error(ErrorState(e.message ?: e.toString()))
        }
    }

fun <T> BaseVmActivity<*>.parseState(resultState: ResultState<T>, onSuccess: (T) -> Unit, onError: ((ErrorState) -> Unit)? = null) {
    // Loading is ignored here; JetpackMvvm's parseState shows the loading dialog for it.
    when (resultState) {
        is ResultState.Loading -> Unit
        is ResultState.Success -> {
            e()
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            e()
            onError?.invoke(resultState.error)
        }
    }
}
