/*
 * Returns a suspend block that runs the controller's login steps for the given application and
 * entity and ignores their result.
 */
package unnamed

import android.app.Application
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope

internal fun saveLoginHandler(
    loginController: LoginController,
    app: Application,
    entity: NasLoginInfoEntity
): suspend CoroutineScope.() -> Unit = {
                        loginController.runLoginSteps(app, entity)
                    }
