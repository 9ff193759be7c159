/*
 * Runs source.scan with the callback and rescan flag inside source.execute(false) and returns its
 * result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.scanLaunch(
    source: RequestSourceHolder,
    forceRescan: Boolean,
    callback: CallbackDispatcher,
): Any? {
    return source.execute(false) {
        source.scan(callback, forceRescan)
    }
}
