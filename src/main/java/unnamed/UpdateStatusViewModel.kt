/*
 * Tracks a NAS firmware update for the UI. On creation it launches an initial check on the IO
 * dispatcher, unless the session is a relay login. Update or reboot events push the shown progress
 * forward from the current success state. Other events count up until a threshold replaces the
 * login check with a polling job. Both event paths cast state.value to a success result, so they
 * need one to be present.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.velveza.libraryasustorlogin.login.database.LoginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpdateStatusViewModel(application: Application) : ApplicationViewModel(application), UpdateEventListener {
    val state: UiStateFlow by lazy { UiStateFlow() }
    /**
     * Reading state here forces the lazy value during construction, so stateFlow and state are the
     * same object.
     */
    val stateFlow: UiStateFlow = state
    public val repo: AdmRepository by lazy { AdmRepository() }
    val repository: AdmRepository = repo
    /**
     * A separate AdmRepository instance from repo.
     */
    public val relay: AdmRepository by lazy { AdmRepository() }
    val relayRepository: AdmRepository = relay
    val statusRepository: NasStatusRepository by lazy { NasStatusRepository() }
    val notifier: LoginStatusChecker by lazy { LoginStatusChecker() }
    public var pollJob: Job? = null
    var initJob: Job? = null
    var failureCount: Int = 0

    init {
        if (!isRelayLogin()) {
            initJob = viewModelScope.launch(Dispatchers.IO, block = InitialCheckTask(this))
        }
    }

    override fun onEvent(status: String) {
        if (status == "ADM_UPDATE" || status == "REBOOT") {
            val wrapper = state.value
            val ok = wrapper as ConnectionResult.Success<AdmUpdateStatus>
            val holder = JobHolder()
            val update = ok.data
            var progress = update.progress + 2
            // Progress never reaches 100 here: 97 becomes 99, and 98 becomes 100, which is capped
            // to 99.
            if (progress >= 100) {
                progress = 99
            }
            holder.progress = progress
            viewModelScope.launch(Dispatchers.Main, block = ProgressTask(this, wrapper, holder))
        } else {
            // After three failed checks, stop the login check and start polling instead
            if (failureCount >= 3) {
                // Three non-update events raise the count to 3, so the fourth one triggers this
                // branch. The later increment then restarts the count at 1.
                failureCount = 0
                notifier.stopLoginCheck()
                val ok = state.value as ConnectionResult.Success<AdmUpdateStatus>
                viewModelScope.launch(Dispatchers.Main, block = UpdateCheckTask(this, ok))
                pollJob = viewModelScope.launch(Dispatchers.IO, block = DownloadCenterPollCoroutine(this))
            }
            failureCount = failureCount + 1
        }
    }

    // A login through a WebRTC peer or through the relay server counts as a relay login
    fun isRelayLogin(): Boolean {
        val info: LoginInfo? = LoginSession.loginInfo
        if (info != null) {
            val peerId = info.getRtcPeerId()
            // With a null or empty peer id, only a case-sensitive prefix match on the IP URL marks
            // a relay login.
            if (peerId == null || peerId.length <= 0) {
                val base = info.getIpUrl()
                val prefix = "https://relay-jp.example/"
                return base != null && base.startsWith(prefix, false)
            }
            return true
        }
        // With no login info the session is not a relay login, so init runs the initial check.
        return false
    }
}
