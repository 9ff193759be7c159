/*
 * Uploads a local torrent through the view model's torrent client and reports the outcome. A
 * success with no error files runs ReportSuccessTask on the main dispatcher, and a success with
 * error files shows only the first one. The API errors 5041 and 5401 are reposted to the view
 * model's errors under other codes.
 */
package unnamed

import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider
import com.velveza.aidownload.add.data.LocalTorrent
import com.velveza.aidownload.add.data.UploadTorrentResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TorrentUploadTask(
    val viewModel: AddDownloadViewModel,
    val torrent: LocalTorrent,
    val uploadPath: String,
    val uploadOption: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val api = viewModel.torrentClient.value
        val app = viewModel.application()
        val uri = torrent.uri
        // The sid and the IP URL are read from the provider's shared fields when the task runs,
        // not when it is built.
        val sid = AddDownloadTaskInfoProvider.mLoginSid
        val ipUrl = AddDownloadTaskInfoProvider.mLoginIpUrl
        when (val result = api.uploadTorrent(app, uri, uploadPath, uploadOption, ipUrl, sid)) {
            is SuccessResult<*> -> {
                val errorFile = (result.data as UploadTorrentResponse).errorFile
                // A null errorFile and an empty errorFile both count as a success.
                if (errorFile.isNullOrEmpty()) {
                    withContext(Dispatchers.Main, ReportSuccessTask(result, viewModel))
                } else {
                    val errorPayload = (result.data as UploadTorrentResponse).errorFile?.firstOrNull()
                    // If the first error entry is null, nothing is reported.
                    if (errorPayload != null) {
                        withContext(Dispatchers.Main, ShowErrorFileTask(viewModel, errorPayload, torrent))
                    }
                }
            }
            is ApiError -> {
                // These codes are rewrapped as 50411 and 54015, and the message is kept; any other
                // code posts nothing.
                when (result.errorCode) {
                    5041 -> viewModel.errors.postValue(ApiError(50411, result.errorMessage))
                    5401 -> viewModel.errors.postValue(ApiError(54015, result.errorMessage))
                }
            }
        }
    }
}
