/*
 * Suspends until the session manager calls back, after either registering a new receiver for the
 * current host and account or updating an existing one. The continuation goes to the manager as
 * its callback, and nothing here resumes it.
 */
package unnamed

import android.content.Context
import com.velveza.libraryasustorfcm.database.ReceiverDatabase
import java.util.Locale

internal suspend fun PreferenceViewModel.registerFcm(children: Boolean): Unit = kotlin.coroutines.suspendCoroutine { continuation ->
    val manager = SessionManager.getInstance(f())
    val context: Context = f()
    val siteId: String
    val accountId: String
    LoginSession.lock.ensureLoaded()
    siteId = LoginSession.currentHostId()
    LoginSession.lock.ensureLoaded()
    accountId = LoginSession.currentAccount()
    val applicationContext: Context = context.applicationContext
    // Both ids are lowercased once, and the same strings serve for lookup, insert and
    // registration, so 'NAS01' and 'nas01' share one receiver row.
    val siteIdLowerCase = siteId.lowercase(Locale.getDefault())
    val accountIdLowercase = accountId.lowercase(Locale.getDefault())
    manager.callback = ContinuationCallback(23, continuation)
    // A missing row is inserted as 'DEFAULT' before register runs; an existing row goes to update
    // with the children flag.
    if (ReceiverDatabase.getInstance(applicationContext).findReceiver(siteIdLowerCase, accountIdLowercase) == null) {
        ReceiverDatabase.getInstance(applicationContext).insertReceiver(siteIdLowerCase, accountIdLowercase, "DEFAULT")
        manager.register(
            applicationContext,
            siteIdLowerCase,
            accountIdLowercase
        )
    } else {
        manager.update(
            applicationContext,
            siteIdLowerCase,
            accountIdLowercase,
            children
        )
    }
}
