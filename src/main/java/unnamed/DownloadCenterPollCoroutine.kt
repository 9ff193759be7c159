/*
 * On each pass, builds a download-center app configuration and collects a login flow built from
 * it. Results are passed to a status handler bound to the owning view model.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class DownloadCenterPollCoroutine(
    private val owner: UpdateStatusViewModel
) {
    // Polls the download center every 3 seconds while the scope is active.
    suspend fun run(scope: CoroutineScope) {
        // A single holder is created per run and shared by every iteration's handler.
        val job = JobHolder()
        while (scope.isActive) {
            delay(3000)
            // With no login info, polling stops entirely rather than skipping one cycle.
            val loginInfo = LoginSession.loginInfo ?: break
            val config = DownloadConfig()
            config.appName = "download-center"
            config.checkInstalled = true
            config.minPrivilege = 4
            config.checkPrivilege = true
            config.privilege = 4
            config.checkEnabled = true
            val flow = BlockFlow(LoginAttempt(LoginController(), owner.getApplication(), config, loginInfo, null))
            flow.collect(LoginStatusHandler2(job, owner, config, null))
        }
    }
}
