/*
 * Saves a NAS login record and then, depending on the result, the NAS info record. Each insert
 * runs through DatabaseRunner on its DAO's database with the flag true. The second insert depends
 * on the row IDs returned by the first.
 */
package unnamed

import android.content.Context
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

class NasInfoSyncCoroutine(
  private val context: Context,
  private val loginEntity: NasLoginInfoEntity,
  private val nasInfo: NasInfoEntity
) {
  suspend fun run() {
    val loginInfoDao = LoginDatabaseProvider.getDatabase(context).nasLoginInfoDao()
    val insertRows = DatabaseRunner.runSuspending(
      loginInfoDao.database, true, NasLoginInfoInsertBlock(loginInfoDao, listOf(loginEntity), 1)
    ) as LongArray
    // An empty result, or a first row ID of zero or less, skips the NAS info insert.
    if (insertRows.isNotEmpty() && insertRows.first() > 0) {
      val nasInfoDao = LoginDatabaseProvider.getDatabase(context).nasInfoDao()
      DatabaseRunner.runSuspending(
        nasInfoDao.database, true, NasInfoInsertBlock(nasInfoDao, listOf(nasInfo), 0)
      )
    }
  }
}
