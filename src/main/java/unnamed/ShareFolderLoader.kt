/*
 * Loads the share-folder list for one host and path and stores the outcome on content. The
 * response goes through AllBlackProgressDialogLoader's extract with a fetch error handler and a
 * result mapper. Thrown request failures become ApiError values.
 */
package unnamed

import com.velveza.aidownload.picker.data.IndexContentData
import com.velveza.aidownload.picker.utilities.ShareFolderService
import com.velveza.connection.kt.VelvezaConnectionException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class ShareFolderLoader(
    private val content: IndexContentData,
    private val fetcher: ShareFolderRepository,
    private val hostId: String,
    private val path: String
) {
    suspend operator fun invoke() {
        try {
            // A failure here or in setShareResult is only printed by the outer catch, so content
            // then gets no result.
            val service = ServiceFactory2.createService(ShareFolderService::class.java, hostId)
            // Request failures other than cancellation become an ApiError, so content still
            // receives a result. Specific exceptions must stay ahead of the general Exception.
            val result = try {
                val response = service.getShareFolderList("file_list", path, "share", "share", true, true)
                AllBlackProgressDialogLoader.mInstance.extract(
                    response,
                    FetchErrorHandler(3, null, 2),
                    FetchResultMapper(2, null)
                )
            } catch (ce: VelvezaConnectionException) {
                // Connection errors keep their own code and message.
                ApiError(ce.errorCode, ce.message)
            } catch (ce: CancellationException) {
                // Cancellation propagates to the caller.
                throw ce
            } catch (ce: SocketTimeoutException) {
                // Timeouts, unknown hosts and refused connections share code 9000, and the
                // exception text goes into the message.
                ApiError(9000, "Exception:$ce")
            } catch (ce: UnknownHostException) {
                ApiError(9000, "Exception:$ce")
            } catch (ce: ConnectException) {
                ApiError(9000, "Exception:$ce")
            } catch (ce: Exception) {
                // Any other exception maps to 9013.
                ApiError(9013, "Exception:$ce")
            }
            content.setShareResult(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
