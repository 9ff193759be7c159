/*
 * Stops the login check from LoginCheckProvider first, then, only if ScopeUtils holds login info,
 * has the owner's login controller sync the session with it.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

class AutoLoginCoroutine(
    val owner: TaskFilesOwner
) {
    suspend fun run() {
        val loginChecker = LoginCheckProvider.loginChecker.value
        loginChecker.stopLoginCheck()

        val loginInfo: NasLoginInfoEntity? = ScopeUtils.loginInfo
        if (loginInfo != null) {
            val loginController = owner.loginController.value
            loginController.syncSessionIfNeeded(loginInfo)
        }
    }
}
