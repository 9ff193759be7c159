/*
 * Migrates NAS login entries. For each entry it runs ReceiverDeleteFilter for its account and
 * hostId through Room's performBlocking and collects the migrated entity. It then reloads
 * HostListProvider and starts a MigrationWorker thread that reports through
 * MigrationResultHandler. The two public methods run the same steps; they differ only in the
 * empty-list notifier and the numeric flags given to the handler and the worker.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.room.util.performBlocking
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MigrationViewModel(application: Application) : AndroidViewModel(application) {

    suspend fun migrateLoginInfosInBackground(
        loginInfos: ArrayList<NasLoginInfoEntity>,
        callback: MigrationCallback
    ) {
        // An empty list only notifies the callback on the main dispatcher; no database work or
        // thread is started.
        if (loginInfos.isEmpty()) {
            withContext(Dispatchers.Main) { NotifyEmptyMigrationBackground(callback) }
            return
        }

        // Holds the migrated entities in the same order as loginInfos.
        val le = ArrayList<Any>()

        // Each database step blocks the calling thread until it completes.
        loginInfos.forEach { entity ->
            LibraryFactory.getInstance(getApplication<Application>()).database
                .let { performBlocking(it.db, false, true, ReceiverDeleteFilter(entity.account, entity.hostId, 4)) }
            le.add(entity.migrateLoginInfoEntity())
        }

        HostListProvider.reload()

        val application = getApplication<Application>()
        val result = MigrationResultHandler(this, le, loginInfos, callback, 0)
        val context = application.applicationContext
        // The worker runs on a new plain thread, so this method returns before the migration
        // finishes.
        Thread(MigrationWorker(context, loginInfos, application, result, 2)).start()
    }

    suspend fun migrateLoginInfos(
        loginInfos: ArrayList<NasLoginInfoEntity>,
        callback: MigrationCallback
    ) {
        if (loginInfos.isEmpty()) {
            withContext(Dispatchers.Main) { NotifyEmptyMigration(callback) }
            return
        }

        val le = ArrayList<Any>()

        loginInfos.forEach { entity ->
            LibraryFactory.getInstance(getApplication<Application>()).database
                .let { performBlocking(it.db, false, true, ReceiverDeleteFilter(entity.account, entity.hostId, 4)) }
            le.add(entity.migrateLoginInfoEntity())
        }

        HostListProvider.reload()

        val application = getApplication<Application>()
        val result = MigrationResultHandler(this, le, loginInfos, callback, 1)
        val context = application.applicationContext
        Thread(MigrationWorker(context, loginInfos, application, result, 1)).start()
    }
}
