package unnamed

import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * retryCount is never reset here, so retryable failures add up across events until the limit.
 */
internal suspend fun handleLoginStatus(event: LoginStatusEvent, listener: LoginStatusTarget, config: DownloadConfig, retryCount: Ref.IntRef) {

    when (event) {

        is LoginStatusEvent.LoginFailed -> {

            when (event.errorCode) {

                // Retryable codes: failures 1 to 50 do nothing; the 51st and later report the
                // limit and cancel the job.
                9999, 9201, 8888 -> {

                    val count = ++retryCount.element
                    // Allow a limited number of retries (up to 50) before giving up.
                    if (count > 50) {

                        withContext(Dispatchers.Main) { retryLoginLimit(listener) }

                        // Cancel the running job.
                        listener.job?.cancel(null)

                    }

                }

                // These codes are ignored: no callback, no cancel and no change to the retry
                // count.
                9207, 9209, 9218, 9222, 9223, 9225, 9018 -> {}

                else -> {

                    withContext(Dispatchers.Main) { loginFailed(listener, event) }

                    // Cancel the running job.
                    listener.job?.cancel(null)

                }

            }

        }

        is LoginStatusEvent.LoginSuccess -> {

            // Without login info, return before storing the priority or cancelling the job.
            val loginInfoEntity = event.loginInfoEntity ?: return

            // Store the login priority reported by the successful login.
            config.loginPriority = event.loginPriority

            val success = SuccessPayload(loginInfoEntity, config)

            withContext(Dispatchers.Main) { applyLoginSuccessPayload(listener, success) }

            // Cancel the running job.
            listener.job?.cancel(null)

        }

        else -> {}

    }

}
