// Stand-in for JetpackMvvm's ResultState (JitPack only): Loading (with its message), Success (data),
// Error (error).
package app.state

import net.http.result.error.ErrorState

sealed class ResultState<out T> {
    class Loading(@JvmField val message: String) : ResultState<Nothing>()

    class Success<out T>(@JvmField val data: T) : ResultState<T>()

    class Error(@JvmField val error: ErrorState) : ResultState<Nothing>()
}
