package unnamed

import com.velveza.aidownload.picker.utilities.ShareFolderPermissionTool
import com.velveza.aidownload.picker.utilities.ShareFolderService
import com.velveza.connection.kt.VelvezaConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

// Loads the share folder list and picks the accessible "Download" folder,
// falling back to "Home"; the outcome is reported on the main dispatcher.
suspend fun loadShareFolder(target: ShareFolderTarget) {

    // Touch the lazily created repository before the request.
    target.shareFolderRepository

    // Server URL and token are read once, so a later session change does not affect this request.
    val loginServer = LoginSession.getInstance().serverUrl()
    val allShareToken = LoginSession.getInstance().token()
    val service = ServiceFactory2.createService(
        ShareFolderService::class.java,
        loginServer
    )

    // Every caught exception except cancellation becomes an ApiError with a fixed code and the
    // exception text as message.
    val result = try {
        val response = service.getShareFolderList(
            "file_list",
            allShareToken,
            "share",
            "share",
            true,
            true
        )
        ApiResponseHandler.fetchArrangement(response, ResponseBodyReader(3, null, 0), ResponseBodyMapper(2, null))
    } catch (e: VelvezaConnectionException) {
        ApiError(e.errorCode, e.message)
    } catch (e: CancellationException) {
        // Cancellation propagates to the caller.
        throw e
    } catch (e: SocketTimeoutException) {
        // Timeouts, unknown hosts and refused connections all share code 9000.
        ApiError(9000, "Exception:$e")
    } catch (e: UnknownHostException) {
        ApiError(9000, "Exception:$e")
    } catch (e: ConnectException) {
        ApiError(9000, "Exception:$e")
    } catch (e: Exception) {
        // Must stay last, since it would also match every exception caught above.
        ApiError(9013, "Exception:$e")
    }

    // Any other result type reaches no branch, so no callback runs.
    when (result) {

        is SuccessResult -> {

            // The "Home" fallback has no permission check and is used only when no permitted
            // "Download" exists.
            val content = result.content
            // Case-sensitive match on filename, then require that the current
            // user has permission to access this shared folder.
            val folder = content.fileList.find { file -> file.filename == "Download" && ShareFolderPermissionTool.checkPermission(file, target.permissionList) }
                ?: content.fileList.find { file -> file.filename == "Home" }

            // Neither folder found: report empty and return before the file callback.
            if (folder == null) {

                withContext(Dispatchers.Main) {

                    target.onShowEmptyShareFolder()

                }

                return

            }

            withContext(Dispatchers.Main) {

                target.onShowShareFolderFile(folder)

            }

        }

        is ApiError -> {

            withContext(Dispatchers.Main) {

                target.onShowShareFolderError(result)

            }

        }

    }

}
