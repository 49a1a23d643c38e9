// Stand-in for JetpackMvvm's ResultState (JitPack only), under the names its callers use: ResultError is
// JetpackMvvm's Loading (with its message), ResultSuccess its Success (data), ResultEmpty its Error (error).
package app.state

import net.http.result.error.ErrorState

sealed class ResultState<out T> {
    class ResultError(@JvmField val message: String) : ResultState<Nothing>()

    class ResultSuccess<out T>(@JvmField val data: T) : ResultState<T>()

    class ResultEmpty(@JvmField val error: ErrorState) : ResultState<Nothing>()
}
