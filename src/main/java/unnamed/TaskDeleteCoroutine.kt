/*
 * Builds a suspend block that asks the torrent client to delete one task, then shows the outcome
 * on the main thread through the view model's dialog or view event. BT tasks use the
 * torrent-remove action and every other type uses download-delete. The mode is passed through as
 * given, along with the current login address and session id.
 */
package unnamed

import com.velveza.aidownload.task.data.TaskFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun taskDeleteCoro(
    taskFile: TaskFile,
    viewModel: TaskListViewModel,
    mode: Int
): suspend CoroutineScope.() -> Unit = {
                    val action = if (taskFile.type != "BT") "download-delete" else "torrent-remove"
                    var res = viewModel.torrentClient.value.setLimits(
                        action, taskFile.id, mode, Login.instance.ipUrl(), Login.instance.sid()
                    )
                    // Error 5401 is reported to the UI as 54013
                    if (res is Err && res.errorCode == 5401) {
                        // The remapped error keeps the client's original message.
                        res = Err(54013, res.errorMessage)
                    }

                    withContext(Dispatchers.Main) {
                        when (res) {
                            is Ok -> {
                                viewModel.dialog.value = Dialog.ToastDialog("删除成功")
                            }
                            is Err -> {
                                // A 54013 that the client returns directly also lands here and is
                                // handled the same way as a remapped 5401.
                                if (res.errorCode == 54013) {
                                    viewModel.viewEvent.value = TaskListEvent.DeleteServerDown
                                } else {
                                    viewModel.dialog.value = Dialog.ToastDialog("删除失败")
                                }
                            }
                        }
                    }
                }
