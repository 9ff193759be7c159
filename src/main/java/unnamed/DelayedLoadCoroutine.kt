/*
 * Passes the delay and false to the owner's loader's load call.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.delayedLoad(owner: LoadOwner, delayMillis: Long) {
    owner.loader.load(delayMillis, false)
}
