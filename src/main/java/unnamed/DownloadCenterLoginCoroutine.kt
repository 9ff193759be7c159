/*
 * Returns a suspend block that logs the given entity in with fixed download-center settings and
 * hands the status to the view model on the main thread. The same LoginInfo is used for the first
 * attempt and for the single retry, so onLoginStatus always gets the most recent status together
 * with those settings.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun downloadCenterLogin(
    viewModel: LoginViewModel,
    entity: NasLoginInfoEntity
): suspend CoroutineScope.() -> Unit = {
                        val loginInfo = LoginInfo().apply {
                            name = "download-center"
                            keepSession = true
                            retryCount = 4
                            autoLogin = true
                            timeoutSeconds = 4
                            saveCredentials = true
                        }
                        var status = viewModel.loginController.value.login(viewModel.application, entity, loginInfo)
                        // Error 5001 is retried once with a fresh controller and without the stored passport
                        if (status is LoginStatusEvent.LoginFailed &&
                            status.errorCode == 5001 &&
                            !viewModel.nasLoginInfo.passport.isNullOrEmpty() &&
                            !viewModel.nasLoginInfo.password.isNullOrEmpty()
                        ) {
                            // The passport is cleared on the view model's shared nasLoginInfo, so
                            // it stays null after this block and later logins see it that way.
                            viewModel.nasLoginInfo.passport = null
                            // The retry reads viewModel.nasLoginInfo rather than the entity passed
                            // in, so it can log in with different data than the first attempt.
                            status = LoginController().login(viewModel.application, viewModel.nasLoginInfo, loginInfo)
                        }
                        withContext(Dispatchers.Main) {
                            viewModel.onLoginStatus(status, loginInfo)
                        }
                    }
