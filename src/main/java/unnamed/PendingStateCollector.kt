/*
 * Runs repeatOnLifecycle at RESUMED on repo.pendingState() with an empty block.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectPendingState(repo: TaskListFragment) {
    repo.pendingState()
        .repeatOnLifecycle(Lifecycle.State.RESUMED) { }
}
