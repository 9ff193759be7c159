/*
 * Reacts to login status events. A success that carries login info stores the priority and shows
 * success. Failures outside an ignored set of codes either count retries or show an error. Every
 * path that shows something to the user does so on the main dispatcher and then cancels the
 * owner's pollJob. Other event types do nothing.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginStatusHandler2(
    private val retryState: JobHolder,
    private val owner: UpdateStatusViewModel,
    private val priorityHolder: DownloadConfig
) {
    suspend operator fun invoke(event: LoginStatusEvent) {
        when (event) {
            is LoginStatusEvent.LoginSuccess -> {
                // A success without login info is dropped, and polling keeps running.
                val loginInfoEntity = event.loginInfoEntity ?: return

                priorityHolder.loginPriority = event.loginPriority

                val rh = SuccessPayload(
                    loginInfo = loginInfoEntity,
                    priority = priorityHolder
                )
                withContext(Dispatchers.Main) {
                    ShowLoginSuccess(owner, rh)
                }
                // Cancelling waits until the main-thread display has finished.
                owner.pollJob?.cancel()
            }

            is LoginStatusEvent.LoginFailed -> {
                // A code in this set returns without counting a retry or stopping polling.
                val normalLoginFailureCodes = setOf(9018, 9207, 9209, 9218, 9225, 9222, 9223)
                if (event.errorCode in normalLoginFailureCodes) return
                when (event.errorCode) {
                    // These codes stop polling only once retryCount passes 50. It is never reset
                    // here, so the 51st such failure shows the exhausted message.
                    8888, 9201, 9999 -> {
                        retryState.retryCount++
                        if (retryState.retryCount > 50) {
                            withContext(Dispatchers.Main) {
                                ShowRetryExhausted(owner)
                            }
                            owner.pollJob?.cancel()
                        }
                    }
                    else -> {
                        withContext(Dispatchers.Main) {
                            ShowLoginFailure(owner, event)
                        }
                        owner.pollJob?.cancel()
                    }
                }
            }

            else -> {}
        }
    }
}
