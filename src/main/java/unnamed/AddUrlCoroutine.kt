/*
 * Asks the repository to add a URL download, using the stored login address and session values. On
 * success it may adopt the returned torrent list, then on the main thread either lists the
 * per-file errors grouped by code or runs the no-error path. An ApiError is passed on only for
 * code 5401.
 */
package unnamed

import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider
import com.velveza.aidownload.add.data.EnteredUrlResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addUrlCoroutine(
    owner: AddDownloadViewModel, url: String, path: String,
    autoStart: Boolean?, extractArchive: Boolean?, sequential: Boolean?,
    username: String, password: String,
) {
    val deferred = owner.repository.value.addDownload(
        url, path, autoStart, extractArchive, sequential, username, password,
        AddDownloadTaskInfoProvider.mLoginIpUrl, AddDownloadTaskInfoProvider.mLoginSid)
    when (val result = deferred) {
        is SuccessResult -> {
            // The cast throws if the success data is not an EnteredUrlResponse.
            val response = result.data as EnteredUrlResponse
            val torrentList = response.torrentList
            // The returned list is copied in only when the owner has no torrents yet, so a later
            // response never replaces an earlier one.
            if (!torrentList.isNullOrEmpty() && owner.torrents.isNullOrEmpty()) {
                owner.torrents = torrentList.toMutableList()
            }
            val errorUrl = response.errorUrl
            if (!errorUrl.isNullOrEmpty()) {
                // One block per error code, listing the numbered file names under it
                val grouped = errorUrl.groupBy { it.error }
                val sb = StringBuilder()
                // For example, two files failing with code 3 give "3: <message>", then "\n  1. a"
                // and "\n  2. b", then a blank line before the next code.
                grouped.forEach { (err, list) ->
                    sb.append(err.toString() + ": " + ErrorMessageResolver.getErrorMessage(owner.context, err))
                    list.forEachIndexed { index, file ->
                        sb.append("\n  ${index + 1}. ${file.name}")
                    }
                    sb.append("\n\n")
                }
                withContext(Dispatchers.Main) { showErrors(owner, sb) }
            } else {
                withContext(Dispatchers.Main) { onNoErrors(owner) }
            }
        }
        is ApiError -> if (result.errorCode == 5401) {
            // Any other ApiError code gets no handling here.
            withContext(Dispatchers.Main) { handleQuotaError(result, owner) }
        }
    }
}
