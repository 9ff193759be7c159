/*
 * Fills the login form from a saved NAS login or, when none is given, from a NAS found by network
 * service discovery. With a saved entity and a "user_logout" intent extra, it clears the
 * stay-signed-in preference and the entity's passport and deletes the matching stored records.
 * Without that extra, it logs in automatically only when the preference names this entity's hostId
 * and account. Without a saved entity, it fills the form only if the user has not already filled
 * it.
 */
package unnamed

import android.net.nsd.NsdServiceInfo
import com.velveza.aidownload.login.LoginContainerActivity
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.delay

suspend fun autoLoginCoroutine2(
    entity: NasLoginInfoEntity?,
    activity: LoginContainerActivity
) {
    if (entity != null) {
        activity.viewModel.savedLogin = entity
        activity.binding.loginForm.fill(entity)
        val intent = activity.intent
        // Only an explicit true value counts; a missing intent, missing extras or missing key all
        // lead to the auto-login check.
        if (intent?.extras?.getBoolean("user_logout", false) == true) {
            val prefs = LoginPrefsHolder.pool.getLoginPrefs(activity).prefs
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putString(
                    "PREF_LOGIN_STAY_SIGN_IN",
                    ""
                ).apply()
                editor.commit()
            }
            entity.passport = ""
            val ctx = activity.applicationContext
            if (ctx != null) {
                val db = LoginDatabase.getInstance(ctx)
                // Both deletions match on the entity's hostId and account. The first goes through
                // the login DAO's database and the second through the account DAO's.
                DisplayUtils.performBlocking(
                    db.loginInfoDao().database,
                    false,
                    true,
                    ReceiverDeleteFilter(entity.hostId, entity.account, 1)
                )
                DisplayUtils.performBlocking(
                    DatabaseLocator.getDatabase(ctx).accountDao().database,
                    false,
                    true,
                    ReceiverDeleteFilter(
                        entity.hostId,
                        entity.account,
                        8
                    )
                )
            }
        } else {
            val prefs = LoginPrefsHolder.pool.getLoginPrefs(activity).prefs
            val raw = prefs?.getString(
                "PREF_LOGIN_STAY_SIGN_IN",
                ""
            ) ?: ""
            // The preference holds "hostId/account"
            if (raw.contains("/")) {
                // For example, "nas1/admin" gives ["nas1", "admin"], and trailing empty pieces are
                // removed by dropLastWhile.
                val pieces = raw.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (pieces[0] == entity.hostId && pieces[1] == entity.account) {
                    activity.startLogin(entity)
                }
            }
        }
    } else {
        // No saved login: prefill from the first NAS discovered on the local network
        delay(1000)
        var result: NasLoginInfoEntity? = null
        // The lookup runs one second after the call starts, and only the first discovered service
        // of this type is used.
        val servers = NsdServiceHolder.getInstance()
            .servicesOfType("_VELVEZA_ADM._tcp.")
        if (servers.isNotEmpty()) {
            val head = servers.first() as NsdServiceInfo
            val info = DisplayUtils.toAutoScanInfo(head)
            if (info != null) {
                val entity2 = NasLoginInfoEntity()
                entity2.host = info.host
                entity2.cloudId = info.host
                entity2.serverName = info.serviceName
                entity2.portHttp = info.httpPort
                entity2.portHttps = info.httpsPort
                entity2.useHttps = info.isHttpsEnabled
                entity2.serial = info.serialNumber
                entity2.hostId = info.hostId
                // The port follows the HTTPS flag, so with HTTPS enabled and httpsPort "8001" the
                // port is 8001. A blank chosen port falls back to info.port.
                val port = if (info.isHttpsEnabled) info.httpsPort else info.httpPort
                entity2.port = if (port == "") info.port else port
                result = entity2
            }
        }
        // A form the user has already filled is never overwritten by the discovered NAS.
        if (result != null && !activity.binding.loginForm.isFilled()) {
            activity.viewModel.savedLogin = result
            activity.binding.loginForm.fill(result)
        }
    }
}
