/*
 * Suspending wrapper that starts the server in the supplied coroutine scope and reports through
 * the given callback.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ServerStartCoroutine(private val server: ServerHandle, private val callback: ServerCallback) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        server.start(coroutineScope, callback)
    }
}
