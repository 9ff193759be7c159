/*
 * Reacts to a login status event. On success it launches a server URL task on the IO dispatcher
 * when login info is present, then runs the success task on the main dispatcher. On failure it
 * runs the failure task on the main dispatcher. Any other event is ignored.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent

class LoginStatusCoroutine2(
  private val scope: CoroutineScope2,
  private val serverUrl: String,
  private val handler: LoginSessionManager
) {
  suspend fun run(event: LoginStatusEvent) {
    when (event) {
      is LoginStatusEvent.LoginSuccess -> {
        val loginInfoEntity = event.loginInfoEntity
        if (loginInfoEntity != null) {
          loginInfoEntity.ipUrl
          CoroutineKit.launch(scope, IoDispatcher.INSTANCE, null, ServerUrlTask(serverUrl, null), 2)
        }
        CoroutineKit.withContext(MainDispatchers.main, LoginSuccessTask(handler, null))
      }

      is LoginStatusEvent.LoginFailed -> {
        CoroutineKit.withContext(MainDispatchers.main, LoginFailedTask(handler, null))
      }

      else -> {}
    }
  }
}
