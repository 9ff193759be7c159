/*
 * Applies each value emitted to a flow collector, choosing one of sixteen behaviours by the
 * integer kind fixed at construction; target holds the object that behaviour acts on and is cast
 * on every call. Kinds 0 to 14 each have a branch in a, and every other kind falls to the default,
 * which writes the value as a float into a ProgressHolder. Several branches relay values to a
 * list, channel or sink. Others turn SuccessResult and ApiError results into UI updates on an
 * activity or fragment, and kind 5 keeps the value and aborts the flow.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.velveza.aidownload.MainActivity
import com.velveza.aidownload.R
import com.velveza.aidownload.nasstatus.NasFirmwareUpdateActivity
import com.velveza.aidownload.nasstatus.NasRemoveVolumeActivity
import com.velveza.aidownload.picker.utilities.ShareFolderTool
import com.velveza.aidownload.search.SearchIndexActivity
import com.velveza.aidownload.task.data.TaskStatus
import com.velveza.aidownload.task.detail.data.InformationItem
import com.velveza.aidownload.task.detail.data.TaskInformationResponse
import com.velveza.libraryasustorlogin.ui.kt.CertificateDetailActivity
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * kind and target must agree: each branch casts target to one type, so a mismatched pair fails
 * with ClassCastException on the first value.
 */
class StateCollector(val kind: Int, val target: Any?) : iw0 {


    /**
     * Kind 3 forwards every value unchanged to the invoker's put.
     */
    constructor(channel: ContinuationInvoker) : this(3, channel)

    /**
     * Called once per emitted value; it casts value and target for the chosen kind, and a branch
     * ignores any result types it does not list.
     */
    override suspend fun a(value: Any?) {
        when (kind) {
            0 -> {
                val value = value as ValueDelegate
                val invoker = target as TrackedList<ValueDelegate>
                // Add events are stored themselves, while each removal event removes its origin
                // from the list, not the event; other ValueDelegate types fall through unhandled.
                when (value) {
                    is ValueAdded -> {
                        invoker.add(value)
                    }
                    is ValueRemoved -> {
                        invoker.remove(value.origin)
                    }
                    is ItemAdded -> {
                        invoker.add(value)
                    }
                    is ItemRemoved -> {
                        invoker.remove(value.origin)
                    }
                    is EntryAdded -> {
                        invoker.add(value)
                    }
                    is EntryRemoved -> {
                        invoker.remove(value.origin)
                    }
                    is KeyRemoved -> {
                        invoker.remove(value.origin)
                    }
                }
            }
            // Kind 1 hands the event to collectAndPost, which uses target as a FileItemBinding.
            1 -> {
                val value = value as ItemEvent
                collectAndPost(value)
            }
            // Kind 2 replaces the adapter's certificate list with the emitted list, then calls
            // f().
            2 -> {
                val value = value as List<Nothing>
                val target = target as CertificateDetailActivity
                (target.adapter.value as CertificateListAdapter).apply {
                    this.certificates = value
                    f()
                }
            }
            3 -> {
                (target as ContinuationInvoker).put(value)
            }
            // Kind 4 ignores the value and runs a check only when the connection status is not
            // OfflineState.
            4 -> {
                val target = target as ConnectionChecker
                if (target.connection.status() !is OfflineState) {
                    ConnectionChecker.check(target, true)
                }
            }
            // Kind 5 keeps the value in the shared ObjectRef and throws an AbortFlowException
            // owned by this collector, which stops the upstream flow after its first value so the
            // caller can read element.
            5 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }
            6 -> {
                val value = value as OverflowResult
                val target = target as MainActivity
                // Tab counts refresh only while the pager is not scrolling; results arriving
                // mid-swipe are dropped, as are results other than SuccessResult.
                if ((target.mainBinding.fourthView as ViewPager2).scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                    when (value) {
                        is SuccessResult -> {
                            val status = (value.data as SuccessPayload<*, *>).status as TaskStatus
                            (target.mainBinding.thirdView as TabLayout).apply {
                                // Each title is the resource text plus the count, so all = 12
                                // gives the all-tasks title followed by ' (12)'; getTabAt returns
                                // null for a missing index, and that tab is skipped.
                                getTabAt(0)?.a(
                                    target.getString(R.string.task_tab_title_all) + " (${status.all})"
                                )
                                getTabAt(1)?.a(
                                    target.getString(R.string.task_tab_title_downloading) + " (${status.downloading})"
                                )
                                getTabAt(2)?.a(
                                    target.getString(R.string.task_tab_title_completed) + " (${status.completed})"
                                )
                                getTabAt(3)?.a(
                                    target.getString(R.string.task_tab_title_active) + " (${status.active})"
                                )
                                getTabAt(4)?.a(
                                    target.getString(R.string.task_tab_title_inactive) + " (${status.inactive})"
                                )
                            }
                        }
                    }
                }
            }
            7 -> {
                val value = value as OverflowResult
                val target = target as NasFirmwareUpdateActivity
                // Kind 7: a success moves the firmware progress bar to the reported progress, and
                // an ApiError shows its code with ActivityAction(target, 1).
                when (value) {
                    is SuccessResult -> {
                        (target.binding.secondView as ProgressBar).progress =
                            (value.data as AdmUpdateStatus).progress
                    }
                    is ApiError -> {
                        target.showError(
                            value.errorCode,
                            ActivityAction(target, 1)
                        )
                    }
                }
            }
            8 -> {
                val value = value as OverflowResult
                val target = target as NasRemoveVolumeActivity
                when (value) {
                    is SuccessResult -> {
                        // A negative number marks completion: e(null) is called on the view
                        // model's job if one exists, the bar is filled to 100 and onRemoved(true)
                        // runs; a value such as 40 only moves the bar to 40.
                        if ((value.data as Number).toInt() < 0) {
                            (target.viewModel.value as RemoveVolumeViewModel).job?.e(null)
                            (target.binding.secondView as ProgressBar).progress = 100
                            target.onRemoved(true)
                        } else {
                            (target.binding.secondView as ProgressBar).progress = (value.data as Number).toInt()
                        }
                    }
                    is ApiError -> {
                        target.showError(
                            value.errorCode,
                            TaskDispatcher(16, target)
                        )
                    }
                }
            }
            9 -> {
                // Kind 9 sends the item through sendItem, which drops it if the channel is closed.
                sendItem(value as ChannelItem)
            }
            10 -> {
                (target as FlowSink).push(value as Unit)
            }
            11 -> {
                val value = value as OverflowResult
                val target = target as SearchIndexActivity
                // The refresh indicator is cleared before the result is examined, so success and
                // error both end refreshing; it is touched only when j() returns true.
                if ((target.binding.secondView as SwipeRefreshLayout).j()) {
                    (target.binding.secondView as SwipeRefreshLayout).setRefreshing(false)
                }
                when (value) {
                    is SuccessResult -> {
                        // With no adapter the list is dropped; otherwise it goes to the adapter's
                        // j.b with ActivityTask(22, target).
                        target.adapter?.let {
                            it.j.b(
                                value.data as List<Nothing>,
                                ActivityTask(22, target)
                            )
                        }
                    }
                    is ApiError -> {
                        // A null server message is shown as an empty string.
                        target.showError(value.errorCode, value.errorMessage ?: "")
                    }
                }
            }
            12 -> {
                val value = value as OverflowResult
                val target = target as TaskDetailFragment
                when (value) {
                    is SuccessResult -> {
                        target.adapter?.let {
                            // The task's file list is handed on with a DispatchRunnable that
                            // carries both the result and the fragment.
                            it.j.b(
                                (value.data as TaskInformationResponse).files,
                                DispatchRunnable(
                                    20,
                                    value,
                                    target
                                )
                            )
                        }
                    }
                    is ApiError -> {
                        // The localized resource text wins when h() is non-null; if h() is null,
                        // errorMessage stays empty and ifEmpty falls back to the server's message.
                        val errorTitle = value.errorMessage ?: ""
                        var errorMessage = ""
                        target.h()?.also {
                            errorMessage =
                                it.getString(R.string.error_task_information_unable_to_obtain_information)
                        }
                        val displayMessage = errorMessage.ifEmpty { errorTitle }
                        ErrorDialogHelper.showError(
                            target.L(),
                            value.errorCode,
                            displayMessage,
                            null
                        )
                    }
                }
            }
            13 -> {
                val value = value as OverflowResult
                val target = target as TaskControlFragment
                if ((target.binding.thirdView as SwipeRefreshLayout).j()) {
                    (target.binding.thirdView as SwipeRefreshLayout).setRefreshing(false)
                }
                when (value) {
                    is SuccessResult -> {
                        val payload = value.data as SuccessPayload<*, *>
                        // Payloads whose type differs from this fragment's taskType are ignored,
                        // so one tab's result never fills another tab's list.
                        if (target.taskType == payload.type) {
                            val status = payload.status as TaskStatus
                            // The empty view is shown while the task has no files
                            ((target.binding.secondView as LayoutBinding).root as ConstraintLayout).visibility =
                                if (status.files.isNullOrEmpty() ||
                                    status.files?.size == 0)
                                    View.VISIBLE
                                else
                                    View.GONE
                            // The adapter receives status.files even when it is null or empty.
                            target.adapter?.x(status.files)
                        }
                    }
                    is ApiError -> {
                        target.showMessage(
                            value.errorCode,
                            value.errorMessage ?: ""
                        )
                    }
                }
            }
            14 -> {
                val value = value as OverflowResult
                val target = target as TaskInformationFragment
                when (value) {
                    is SuccessResult -> {
                        val viewModel = target.viewModel
                        val taskInfo = value.data as TaskInformationResponse
                        // totalSize comes from the activity's view model; when it is null the
                        // downloaded row shows only the downloaded size, with no total or
                        // percentage.
                        val availableSize =
                            target.activityViewModel.totalSize

                        // Rows are built in display order: name, directory, downloaded, elapsed,
                        // download speed, uploaded, upload speed, ratio, seeds, peers.
                        val items = arrayListOf(
                            InformationItem(R.string.task_information_file_name, taskInfo.name),
                            InformationItem(
                                R.string.task_information_download_directory,
                                ShareFolderTool.getPathDisplayName(taskInfo.downloadDir ?: "")
                            )
                        )

                        val fileSize = if (availableSize != null) {
                            // The total is formatted first and parsed back, so the percentage uses
                            // the rounded display values; if parseSize gives 250.0 for downloaded
                            // and 1000.0 for total, floor(25.0) yields ' (25%)'.
                            val fileSizeStr = ByteFormatter.formatSize(viewModel.f(), availableSize)
                            val fileSizeValue = ByteFormatter.parseSize(fileSizeStr)
                            val downloadedStr = ByteFormatter.formatSize(
                                viewModel.f(), taskInfo.downloaded ?: ""
                            )

                            downloadedStr +
                                    " / " +
                                    fileSizeStr +
                                    " (${floor(ByteFormatter.parseSize(downloadedStr) / fileSizeValue * 100.0).toInt()}%)"
                        } else {
                            ByteFormatter.formatSize(viewModel.f(), taskInfo.downloaded ?: "")
                        }
                        items.add(InformationItem(R.string.task_information_downloaded, fileSize))
                        items.add(
                            InformationItem(
                                R.string.task_information_time_elapsed,
                                taskInfo.timeElapsed
                            )
                        )
                        items.add(
                            InformationItem(
                                R.string.task_information_download_speed,
                                ByteFormatter.formatSpeed(
                                    viewModel.f(), taskInfo.downloadSpeed ?: ""
                                )
                            )
                        )
                        items.add(
                            InformationItem(
                                R.string.task_information_uploaded,
                                ByteFormatter.formatSize(viewModel.f(), taskInfo.uploaded ?: "")
                            )
                        )
                        items.add(
                            InformationItem(
                                R.string.task_information_upload_speed,
                                ByteFormatter.formatSpeed(viewModel.f(), taskInfo.uploadSpeed ?: "")
                            )
                        )
                        // A missing ratio, seed count or peer count gives a null value rather than
                        // text.
                        items.add(
                            InformationItem(
                                R.string.task_information_share_ratio,
                                taskInfo.shareRatio?.toString()
                            )
                        )
                        items.add(
                            InformationItem(
                                R.string.task_information_seeds, taskInfo.seeds?.toString()
                            )
                        )
                        items.add(
                            InformationItem(
                                R.string.task_information_peers, taskInfo.peers?.toString()
                            )
                        )
                        target.adapter?.x(items)
                    }
                    is ApiError -> {
                        // Same fallback as kind 12: the resource text when h() is non-null,
                        // otherwise the server message.
                        val errorTitle = value.errorMessage ?: ""
                        var errorMessage = ""
                        target.h()?.also {
                            errorMessage =
                                it.getString(R.string.error_task_information_unable_to_obtain_information)
                        }
                        val displayMessage = errorMessage.ifEmpty { errorTitle }
                        ErrorDialogHelper.showError(
                            target.L(),
                            value.errorCode,
                            displayMessage,
                            null
                        )
                    }
                }
            }
            else -> {
                (target as ProgressHolder).progress.setValue((value as Number).toFloat())
            }
        }
    }

    /**
     * Delivers the event to the binding's collector first and to its forwarder second, suspending
     * in that order.
     */
    suspend fun collectAndPost(k: ItemEvent) {
        ((target as FileItemBinding).collector as UpdateCollector).accept(k)
        ((target as FileItemBinding).forwarder as UpdateForwarder).forward(k)
    }

    /**
     * A closed channel drops the item without an exception, so collection goes on.
     */
    suspend fun sendItem(kf: ChannelItem) {
        try {
            (target as ChannelSender).channel.put(kf)
        } catch (e: ClosedSendChannelException) {
            // The receiving side has already closed the channel
        }
    }
}
