/*
 * Shows the given server list in the activity, always on the main dispatcher.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadServerList(activity: ServerListActivity, loginServerInfoList: ArrayList<NasLoginInfoEntity>) {

    // The display call runs on Dispatchers.Main whatever dispatcher the caller uses, and this
    // function suspends until it finishes.
    withContext(Dispatchers.Main) {
        displayServerList(activity, loginServerInfoList)
    }

}
