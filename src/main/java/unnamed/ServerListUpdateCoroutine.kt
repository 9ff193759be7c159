/*
 * Switches to the main dispatcher and passes the server list data to the activity's
 * updateServerList.
 */
package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ServerManagerActivity.serverListUpdate(data: ArrayList<*>) {
    withContext(Dispatchers.Main) {
        updateServerList(data)
    }
}
