/*
 * When run, the coroutine passes the given holder to RetainedTokenHolder.ensureHolder.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class WorkerStartCoroutine(
    val holder: RetainedTokenHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RetainedTokenHolder.ensureHolder(holder)
    }
}
