// Stand-in for JetpackMvvm's AppException (JitPack only): a failed request's message. The code
// also imports it as app.error.ErrorState; this is the one class.
package net.http.result.error

/**
 * Holds only the message; JetpackMvvm's AppException also carries an error code.
 */
class ErrorState(@JvmField val errorMsg: String) : Exception(errorMsg)
