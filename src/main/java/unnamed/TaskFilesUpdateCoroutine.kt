/*
 * Sends the current task's chosen file and directory ids to the repository's setTorrent with the
 * session's IP URL and sid, then publishes the result on the main dispatcher.
 */
package unnamed

import com.velveza.aidownload.task.detail.data.TaskDetailFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateTaskFiles(
    selectedFiles: Set<TaskDetailFile>?,
    selectedDirs: Set<TaskDetailFile>?,
    viewModel: TaskFilesViewModel
) {
    // Ids are joined with a trailing comma in set order, so ids 3 and 7 give '3,7,'; a null set
    // leaves an empty string.
    var list = ""
    var dirs = ""
    if (selectedFiles != null) {
        for (item in selectedFiles) {
            list += "${item.fileId},"
        }
    }
    if (selectedDirs != null) {
        for (item in selectedDirs) {
            dirs += "${item.fileId},"
        }
    }
    val value = viewModel.repository.value
    val downloadDir = TaskFilesViewModel.taskInformation?.downloadDir
    val taskId = TaskFilesViewModel.taskId
    var ipURL: String
    LoginSession.lock.ensureLoaded()
    ipURL = LoginSession.currentIpUrl()
    LoginSession.lock.ensureLoaded()
    var result: Any? = value.setTorrent(
        list,
        dirs,
        downloadDir,
        taskId,
        ipURL,
        LoginSession.currentSid()
    )
    // Error code 5401 is rewritten as 54014 with the same message; other results pass through
    // unchanged.
    if (result is ApiError && (result as ApiError).errorCode == 5401) {
        result = ApiError(54014, (result as ApiError).errorMessage)
    }

    withContext(Dispatchers.Main) {
        viewModel.updateResult.setValue(result)
    }
}
