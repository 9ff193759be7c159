/*
 * Returns source's awaited result while a child launched in scope stays suspended; finally cancels
 * that child whether await returns or throws.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

private suspend fun scopedLaunch(scope: CoroutineScope, source: Deferred<*>): Any? {
    val job = scope.launch {
        awaitCancellation()
    }
    try {
        return source.await()
    } finally {
        job.cancel()
    }
}
