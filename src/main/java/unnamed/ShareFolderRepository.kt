/*
 * Works with a share-folder service. It checks the CIFS mount state, lists a folder's files when
 * the mount is usable, and loads index content. connectShareFolder calls checkCifsState first and
 * goes on to fetchFileList only for status -1 or 0; any other status becomes an ApiError built
 * from the mount error. fetchFileList turns a sort mode into a field and an order, sends them both
 * as parameters and as a bracketed sort string, and maps network exceptions to ApiError codes.
 */
package unnamed

import com.velveza.aidownload.picker.data.IndexContentData
import com.velveza.aidownload.picker.data.ShareFolderCifsStateData
import com.velveza.aidownload.picker.data.ShareFolderSortData
import com.velveza.aidownload.picker.utilities.ShareFolderService
import com.velveza.connection.kt.VelvezaConnectionException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareFolderRepository {

    /**
     * Requests the state with the get_stat action. Error 5001 becomes 50011 and 5002 becomes
     * 50021, both with empty messages. Other errors pass through, and a result that is neither a
     * success nor an error throws.
     */
    suspend fun checkCifsState(cid: String, url: String, token: String): Any {
        val service = ServiceFactory2
            .createService(ShareFolderService::class.java, url)

        val result = ResponseFetcher.instance.fetch(
            service.getCifsState("get_stat", token, cid),
            CifsStateResponseConverter(2, null)
        )

        return when (result) {
            is SuccessResult -> result

            is ApiError -> when (result.errorCode) {
                5001 -> ApiError(50011, "")
                5002 -> ApiError(50021, "")
                else -> result
            }

            else ->
                throw NoWhenBranchMatchedException()
        }
    }


    /**
     * Lists a page of files only after the state check succeeds; the page, path and sort mode
     * reach fetchFileList unchanged.
     */
    suspend fun connectShareFolder(
        shareFolderId: String,
        currentPage: Int,
        pageSize: Int,
        currentPath: String,
        sortMode: Int?,
        url: String,
        token: String
    ): Any {
        val result = checkCifsState(shareFolderId, url, token)

        // Any failed state check, including the remapped 50011 and 50021, is reported here as
        // 9013.
        if (result !is SuccessResult) {
            return ApiError(9013, "")
        }

        val status = result.data as ShareFolderCifsStateData

        // Status -1 and 0 both list directly. Other statuses return the mount
        // error, with 5008 and 5019 remapped to 50081 and 50191.
        when (status.status) {
            -1 -> {
                return fetchFileList(
                    shareFolderId,
                    currentPage,
                    pageSize,
                    currentPath,
                    sortMode,
                    false,
                    url,
                    token
                )
            }

            0 -> {
                return fetchFileList(
                    shareFolderId,
                    currentPage,
                    pageSize,
                    currentPath,
                    sortMode,
                    false,
                    url,
                    token
                )
            }

            else -> {
                return ApiError(
                    when (status.mntErr) {
                        5008 -> 50081
                        5019 -> 50191
                        else -> status.mntErr
                    },
                    ""
                )

            }
        }

    }


    /**
     * With isShareFolderConnect true, this runs connectShareFolder again. That call comes back
     * here with false, so the cycle ends after one round.
     */
    private suspend fun fetchFileList(
        shareFolderId: String,
        currentPage: Int,
        pageSize: Int,
        currentPath: String,
        sortMode: Int?,
        isShareFolderConnect: Boolean,
        url: String,
        token: String
    ): Any {

        if (isShareFolderConnect) {
            return connectShareFolder(
                shareFolderId,
                currentPage,
                pageSize,
                currentPath,
                sortMode,
                url,
                token
            )
        }

        val service = ServiceFactory2
            .createService(ShareFolderService::class.java, url)

        var sortValue: String
        var orderValue: String

        // Modes 0 to 3 sort by name, filetype, filesize and mt ascending, and modes 4 to 7 sort by
        // the same fields descending. Null or any other value falls back to mt ascending; for
        // example, mode 6 gives filesize DESC.
        when (sortMode) {
            0 -> {
                sortValue = "name"
                orderValue = "ASC"
            }

            1 -> {
                sortValue = "filetype"
                orderValue = "ASC"
            }

            2 -> {
                sortValue = "filesize"
                orderValue = "ASC"
            }

            3 -> {
                sortValue = "mt"
                orderValue = "ASC"
            }

            4 -> {
                sortValue = "name"
                orderValue = "DESC"
            }

            5 -> {
                sortValue = "filetype"
                orderValue = "DESC"
            }

            6 -> {
                sortValue = "filesize"
                orderValue = "DESC"
            }

            7 -> {
                sortValue = "mt"
                orderValue = "DESC"
            }

            else -> {
                sortValue = "mt"
                orderValue = "ASC"
            }
        }

        // The string produced for ShareFolderSortData(orderValue, sortValue) is wrapped in square
        // brackets and sent along with the separate sort and order parameters.
        val sort = String.format(
            "[%s]",
            com.google.gson.a().f(
                ShareFolderSortData::class.java,
                ShareFolderSortData(orderValue, sortValue)
            )
        )

        // Connection errors keep their own code. Cancellation is rethrown, while timeouts,
        // unknown hosts and refused connections map to 9000. Anything else maps to 9013.
        try {
            return ResponseFetcher.instance.fetchWithHandler(
                service.getFileList(
                    "file_list",
                    token,
                    shareFolderId,
                    currentPath,
                    currentPage,
                    pageSize,
                    sortValue,
                    orderValue,
                    sort
                ),
                SharedFolderFileListTypeAdapter(3, null, 1),
                JsonSuspendConverter(2, null)
            )

        } catch (e: VelvezaConnectionException) {
            return ApiError(e.errorCode, e.message)
        } catch (e: CancellationException) {
            // Without this rethrow, the general Exception branch below would turn coroutine
            // cancellation into a 9013 result.
            throw e
        } catch (e: SocketTimeoutException) {
            return ApiError(9000, "Exception:$e")
        } catch (e: UnknownHostException) {
            return ApiError(9000, "Exception:$e")
        } catch (e: ConnectException) {
            return ApiError(9000, "Exception:$e")
        } catch (e: Exception) {
            return ApiError(9013, "Exception:$e")
        }
    }

    /**
     * Runs IndexContentLoader over a fresh IndexContentData in a new IO-dispatched scope and joins
     * it. The caller suspends until that job ends and then gets the same object back.
     */
    suspend fun loadIndexContent(
        url: String,
        token: String
    ): IndexContentData {
        val result = IndexContentData()

        CoroutineScope(Dispatchers.IO)
            .launch(block = IndexContentLoader(result, this, url, token, null))
            .join()

        return result
    }
}
