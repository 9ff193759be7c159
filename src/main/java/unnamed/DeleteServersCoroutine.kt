/*
 * Passes the server list to the view model's migrateLoginInfos, with a ServerDeleteCallback bound
 * to the activity and dialog to handle the outcome.
 */
package unnamed

import android.content.DialogInterface
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity

internal suspend fun deleteServers(activity: ServerManagerActivity, loginServerInfoList: ArrayList<NasLoginInfoEntity>, dialogInterface: DialogInterface) {

    activity.viewModel.migrateLoginInfos(loginServerInfoList, ServerDeleteCallback(activity, dialogInterface, 0))

}
