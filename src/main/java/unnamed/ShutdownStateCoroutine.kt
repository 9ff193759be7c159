/*
 * Loops while the scope is active, asking the login service for session status and reducing each
 * answer to one named state. Each state is handed to notifyShutdownState on the main dispatcher. A
 * success stores the payload's next token in retryCount, which the following check passes back,
 * and tracks lastState to decide when to run the ADM update check. Errors map codes 5000, 5053 and
 * 9020 to fixed states; every other code gives NONE.
 */
package unnamed

import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class ShutdownStateCoroutine(
    private val owner: LoginStatusChecker
) {
    suspend fun run(scope: CoroutineScope) {
        owner.tag
        while (scope.isActive) {
            val loginResult = owner.loginService.value.checkLogin(
                owner.mLoginInfoEntity,
                5,
                owner.retryCount
            )
            val state = if (loginResult is WebApiResult.Success) {
                owner.tag
                owner.mLoginInfoEntity.sid
                Objects.toString(loginResult.data)
                val payload = loginResult.data as ShutdownPayload
                // Stored before the state is chosen, so the next loop's checkLogin call receives
                // it.
                owner.retryCount = payload.nextToken()
                // A remove_volume event takes priority and leaves lastState unchanged.
                if (payload.eventName() == "remove_volume") {
                    "REMOVE_VOLUME"
                } else if (owner.lastState != payload.state()) {
                    // A changed state may mean an ADM update is pending.
                    owner.lastState = payload.state()
                    if (owner.checkAdmUpdate() == "ADM_UPDATE") {
                        "ADM_UPDATE"
                    } else {
                        this.actionState(payload)
                    }
                } else {
                    this.actionState(payload)
                }
            } else if (loginResult is WebApiResult.Error) {
                when (loginResult.errorCode) {
                    5000 -> "DISCONNECT"
                    5053 -> "INTERRUPT"
                    9020 -> "CERTIFICATE_INVALID"
                    else -> "NONE"
                }
            } else {
                // A result that is neither Success nor Error ends the loop with an exception.
                throw NoWhenBranchMatchedException()
            }
            withContext(Dispatchers.Main) {
                notifyShutdownState(owner, state)
            }
        }
    }
    /**
     * Unknown action names fall back to NONE.
     */
    private fun actionState(payload: ShutdownPayload): String {
        return when (payload.actionName()) {
            "shutdown" -> "SHUT_DOWN"
            "reboot" -> "REBOOT"
            "suspend" -> "SUSPEND"
            else -> "NONE"
        }
    }
}
