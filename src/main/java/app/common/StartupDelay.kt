/*
 * Suspends the calling coroutine for 200 ms without blocking its thread.
 */
package app.common

import kotlinx.coroutines.delay

suspend fun startupDelay() {
    delay(200)
}
