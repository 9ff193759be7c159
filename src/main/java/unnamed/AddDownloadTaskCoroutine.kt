/*
 * Joins the chosen file ids into one string, asks the session's repository to add a download task,
 * rewrites two error codes and hands the result to the session. The repository call runs in the
 * caller's context; only the callback is switched to the main dispatcher.
 */
package unnamed

import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider
import com.velveza.aidownload.add.data.DownloadFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addDownloadTask(
    chosenFiles: List<DownloadFile>?,
    session: AddDownloadTaskViewModel,
    includeAll: Boolean?,
    ip: String,
    loginSid: String,
    loginIpUrl: String,
) {
    // Each id is followed by a comma, so ids 7 and 9 give "7,9,", and a null or empty list gives
    // an empty string.
    var chosenFileIds = ""
    if (chosenFiles != null) {
        for (downloadFile in chosenFiles) {
            chosenFileIds += "${downloadFile.fileId},"
        }
    }
    var addResult: Any? = session.repository.value
        .addDownloadTask(
            includeAll,
            ip,
            loginSid,
            chosenFileIds,
            loginIpUrl,
            AddDownloadTaskInfoProvider.mLoginIpUrl,
            AddDownloadTaskInfoProvider.mLoginSid
        )
    // Two server error codes are mapped to more specific ones
    when ((addResult as? ApiError)?.errorCode) {
        // 5401 becomes 54017 and 5041 becomes 50412, keeping the message; any other result passes
        // through unchanged.
        5401 -> {
            addResult = ApiError(54017, (addResult as ApiError).errorMessage)
        }
        5041 -> {
            addResult = ApiError(50412, (addResult as ApiError).errorMessage)
        }
    }
    withContext(Dispatchers.Main) {
        session.onAddDownloadTaskResult(addResult)
    }
}
