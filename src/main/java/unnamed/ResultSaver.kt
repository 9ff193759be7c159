/*
 * Checks the login info and password through the controller and stores the outcome in the shared
 * result reference, overwriting it.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

class ResultSaver(
    private val result: Ref<Any?>,
    private val controller: LoginController,
    private val loginInfo: NasLoginInfoEntity,
    private val password: String
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        result.value = controller.verifyLogin(loginInfo, password)
    }
}
