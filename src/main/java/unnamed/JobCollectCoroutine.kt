/*
 * Drives one press gesture inside a pointer input scope. It resets the shared press state, waits
 * for the first down, and then reports press, release or cancel to that state through jobs
 * launched on the given scope. When the pointer is lifted and the holder's node is enabled, it
 * calls the node's click handler.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class JobCollectCoroutine(private val scope: CoroutineScope, private val receiver: ReceiverQueryFilter, private val holder: HostListProvider, private val mutex: PressGestureScopeImpl) {
    // Handles one press gesture: reset, press, then either release and tap or cancel.
    suspend operator fun invoke(pointerScope: AwaitPointerEventScope) {
        // UNDISPATCHED runs the reset on the current thread up to its first suspension, so it
        // starts before the first down is awaited. Each later launch is handed this job.
        val resetJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            mutex.reset()
        }
        val down = pointerScope.awaitFirstDown()
        down.consume()
        // This is an identity check: the press callback is skipped only when the receiver is the
        // NoPressGesture object itself.
        if (receiver !== NoPressGesture) {
            scope.launchAwaitingReset(resetJob) {
                receiver.invoke(mutex, down.position)
            }
        }
        val up = pointerScope.waitForUpOrCancellation(PointerEventPass.Main)
        // A null result means the gesture was cancelled rather than lifted, so no click is fired.
        if (up == null) {
            scope.launchAwaitingReset(resetJob) {
                mutex.cancel()
            }
        } else {
            up.consume()
            scope.launchAwaitingReset(resetJob) {
                mutex.release()
            }
            val node = holder.node
            if (node.enabled) {
                node.onClick()
            }
        }
    }
}
