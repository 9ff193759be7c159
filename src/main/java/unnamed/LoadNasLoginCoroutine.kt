/*
 * Passes a stored login entry and its app package to verifyLoginFallback and writes the returned
 * value into the result holder.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

internal suspend fun NasLoginManager.loadNasLogin(result: ObjectHolder, item: NasLoginInfoEntity) {
    val appPackage: String = item.nasAppPackage
    result.value = this.verifyLoginFallback(item, appPackage)
}
