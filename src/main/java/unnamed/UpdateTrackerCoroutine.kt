/*
 * Brings each table's observed flag in line with its observer count, then applies the resulting
 * ADD, REMOVE or NO_OP list in an immediate transaction. The flags are compared and updated under
 * the holder's lock, but the transaction runs only after that lock is released.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock

class UpdateTrackerCoroutine(private val tracker: SubscriptionTracker) : suspend (StateCollector) -> Unit {

    override suspend fun invoke(collector: StateCollector) {
        val savedCollector = collector
        // Nothing is done while the collector is already inside a transaction.
        if (savedCollector.inTransaction()) {
            return
        }

        val statusHolder = tracker.tableStates
        val counts = statusHolder.tableObserversCount as LongArray
        val statusLock = statusHolder.lock as ReentrantLock
        statusLock.lock()

        val pendingUpdates: Array<UpdateKind>? = try {
            if (!statusHolder.needsSync) {
                null
            } else {
                // The flag is cleared under the lock, so any change marked after this point
                // triggers another sync.
                statusHolder.needsSync = false
                val result = arrayOfNulls<UpdateKind>(counts.size)
                var changed = false
                val observedStates = statusHolder.tableObservedState as BooleanArray

                for (i in counts.indices) {
                    val isTriggered = counts[i] > 0
                    if (isTriggered != observedStates[i]) {
                        observedStates[i] = isTriggered
                        // For example, counts [2, 0] with observed [false, true] give [ADD,
                        // REMOVE], and observed becomes [true, false].
                        result[i] = if (isTriggered) UpdateKind.ADD else UpdateKind.REMOVE
                        changed = true
                    } else {
                        result[i] = UpdateKind.NO_OP
                    }
                }

                // When no table changed, the result is null and nothing is applied.
                if (changed) result.requireNoNulls() else null
            }
        } finally {
            statusLock.unlock()
        }

        pendingUpdates?.let { updates ->
            savedCollector.withTransaction(
                SqliteTransactionMode.IMMEDIATE,
                UpdateAction(updates, tracker, savedCollector)
            )
        }
    }
}
