/*
 * Writes the first list through the local login DAO and the second through the remote DAO, each
 * inside il.Q. It then stores the second list in CredentialStore and dispatches SyncCompletionTask
 * with the listener.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.LoginDatabase

suspend fun MigrationViewModel.LoginDataSyncCoroutine(loginDataCollection: ArrayList<*>, loginDataCollection2: ArrayList<*>, listener: LoginSyncListener) {
    val loginDb = LoginDatabase.getInstance(f())
    val localLoginEntityDao = loginDb.localLoginEntityDao()
    il.Q(localLoginEntityDao.database, false, true, DatabaseAction(7, localLoginEntityDao, loginDataCollection))
    val rLoginDatabase = LibraryFactory.getDatabase(f())
    val remoteLoginEntityDao = rLoginDatabase.remoteLoginEntityDao()
    il.Q(remoteLoginEntityDao.database, false, true, EntityListAction(remoteLoginEntityDao, loginDataCollection2, 0))

    // Initialization comes before save.
    CredentialStore.initialize(f())
    CredentialStore.save(loginDataCollection2)

    wi4.a0(ww1.a, SyncCompletionTask(listener, null))
}
