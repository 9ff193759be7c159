/*
 * Starts a torrent task for the file through the view model's client and changes one error code.
 * It then runs StartTaskAction with the result on the main dispatcher.
 */
package unnamed

import com.velveza.aidownload.task.data.TaskFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TorrentStartCoroutine(private val owner: TaskListViewModel, private val file: TaskFile) {
    suspend operator fun invoke() {
        val torrentClient = owner.torrentClient
        var startResult = torrentClient.addTorrentWithDefaults("torrent-start", this.file.id)
        val result = startResult
        // Error 5401 is passed on as 54011.
        if (result is LoadError && result.errorCode == 5401) {
            // Only the code changes and the message is kept; every other result passes through
            // unchanged.
            startResult = LoadError(54011, (startResult as LoadError).errorMessage)
        }
        // StartTaskAction runs on Dispatchers.Main after the request returns.
        withContext(Dispatchers.Main) {
            StartTaskAction(owner, startResult).run()
        }
    }
}
