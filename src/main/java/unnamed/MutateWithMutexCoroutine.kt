/*
 * Runs a block as the only mutator of a MutatorMutex. It cancels whichever mutator held the mutex
 * before and waits on the inner lock until that one has let go.
 */
package unnamed

import androidx.compose.animation.core.MutationInterruptedException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class MutateWithMutexCoroutine<R>(
    private val mutex: MutatorMutex,
    private val block: suspend () -> R
) : suspend (CoroutineScope) -> R {

    override suspend fun invoke(scope: CoroutineScope): R {
        val savedMutex = this.mutex
        // A Job must be present in the calling scope. The lock records it so that a later mutator
        // can cancel this one.
        val newLock = MutatorLock(scope.coroutineContext[Job]!!)

        while (true) {
            val savedAtomic = savedMutex.currentMutator
            val oldLock = savedAtomic.get()

            if (oldLock != null && MutatePriority.Default.compareTo(MutatePriority.Default) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }

            // Retries until this lock atomically replaces the current one, then cancels the job of
            // the mutator it displaced.
            if (savedAtomic.compareAndSet(oldLock, newLock)) {
                if (oldLock != null) {
                    oldLock.job.cancel(MutationInterruptedException())
                }
                break
            }
        }

        val handle = savedMutex.mutex
        // Suspends until the interrupted block exits, so two blocks never overlap.
        handle.lock()
        try {
            try {
                return block()
            } finally {
                // Clears the slot only if it still holds this lock, so a newer mutator that has
                // taken over stays registered.
                savedMutex.currentMutator.compareAndSet(newLock, null)
            }
        } finally {
            handle.unlock()
        }
    }
}
