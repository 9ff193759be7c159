/*
 * Runs a background login check for stored login info and maps login failures to status strings.
 * startLoginCheck registers the listener only once, stores the entity, resets both counters, and
 * starts a LoginCheckTask on the IO dispatcher; stopLoginCheck cancels that job. resolveLoginError
 * reads the lateinit entity, so startLoginCheck must have run first.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

class LoginStatusChecker {
    var attempts = "0"
    val TAG: String = LoginStatusChecker::class.java.simpleName
    val listeners by lazy { arrayListOf<UpdateEventListener>() }
    private val loginService by lazy { LoginService() }
    lateinit var mLoginInfoEntity: NasLoginInfoEntity
    var retryCount = 0
    var checkJob: Job? = null
    fun startLoginCheck(
        loginInfoEntity: NasLoginInfoEntity,
        updateEventListener: UpdateEventListener
    ) {
            if (!listeners.contains(updateEventListener)) {
                listeners.add(updateEventListener)
            }
            mLoginInfoEntity = loginInfoEntity
            attempts = "0"
            retryCount = 0
            // The previous job is cancelled before checkJob is overwritten, so it stops rather
            // than running untracked.
            checkJob?.cancel()
            checkJob = CoroutineScope(EmptyCoroutineContext).launch(Dispatchers.IO, block = LoginCheckTask(this))

    }
    fun stopLoginCheck() {
        checkJob?.cancel()
    }
    suspend fun resolveLoginError(): String {
        return when (val result = loginService.login(mLoginInfoEntity)) {
            is SuccessResult<String> -> result.data
            is ApiError -> {
                // Codes 5000, 5053 and 9020 map to fixed strings; every other error code gives
                // NONE.
                when (result.errorCode) {
                    5000 -> "DISCONNECT"
                    5053 -> "INTERRUPT"
                    9020 -> "CERTIFICATE_INVALID"
                    else -> "NONE"
                }
            }
        }
    }
}
