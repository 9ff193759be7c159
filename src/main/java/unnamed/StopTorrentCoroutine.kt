/*
 * Sends a torrent-stop request for the file's id, rewrites one error code, then publishes the
 * result on the main dispatcher.
 */
package unnamed

import com.velveza.aidownload.task.data.TaskFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun stopTorrent(owner: TaskListViewModel, file: TaskFile) {

    val torrentRepo = owner.torrentClient
    val taskId = file.id
    var torrentResult: Any? = TorrentClient.addTorrentWithDefaults(
        torrentRepo,
        "torrent-stop",
        taskId
    )

    // Remap error code 5401 to 54012, keeping the message.
    val result = torrentResult
    // ApiError(5401, msg) becomes ApiError(54012, msg); other codes and non-error results pass
    // through unchanged.
    if (result is ApiError && result.errorCode == 5401) {
        torrentResult = ApiError(
            54012,
            (torrentResult as ApiError).errorMessage
        )
    }

    withContext(Dispatchers.Main) {

        // Hand the result over on the main thread.
        publishStopResult(owner, torrentResult)
    }

}
