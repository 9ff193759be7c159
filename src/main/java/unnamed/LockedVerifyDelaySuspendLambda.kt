/*
 * Waits three seconds, then calls resetInput on the given activity; cancelling the coroutine
 * during the wait skips the reset.
 */
package unnamed

import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LockedVerifyDelaySuspendLambda(private val receiver: LockedVerifyActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        receiver.resetInput()
    }
}
