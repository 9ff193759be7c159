/*
 * Keeps a session alive by sending a "revive" action with the current sid until the scope is
 * cancelled. A success resets owner.failTimes, calls markRevived on the main thread and waits
 * three minutes. An ApiError or a thrown exception increments failTimes and notifies the owner on
 * the main thread, and the loop then retries without delay.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// 定期維持連線活著
suspend fun CoroutineScope.revivePollingLoop(api: ApiService, owner: OwnerState) {
    while (isActive) {
        try {
            // The sid is null when there is no login info, and it is sent as it is.
            val sid = LoginSession.loginInfo?.sid
            when (ArrangementKind.fetch(api.requestAction("revive", sid)) { it }) {
                is SuccessResult -> {
                    // reset fail times
                    owner.failTimes = 0

                    withContext(Dispatchers.Main) {
                        owner.markRevived()
                    }
                    // 每 3 分鐘進行更新
                    delay(3 * 60 * 1000L)
                }

                is ApiError -> {
                    // 更新失敗次數
                    owner.failTimes += 1
                    withContext(Dispatchers.Main) {

                        owner.onReviveFailed()
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the general Exception handler below does not swallow it
            // and keep the loop running.
            throw e
        } catch (e: Exception) {
            // 更新失敗次數
            owner.failTimes += 1
            // Other thrown exceptions count as failures like ApiError, but report through onReviveError.
            withContext(Dispatchers.Main) {

                owner.onReviveError()
            }
        }
    }
}
