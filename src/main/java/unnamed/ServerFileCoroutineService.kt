/*
 * Wraps folder creation, file listing and index loading as suspend calls that return ApiResult
 * instead of throwing. getInstance hands out one instance per process. That instance holds the
 * server address and session id stored by setServer, which every call passes to its repository, so
 * setServer should run first. Each call turns a missing result into a VelvezaConnectionException
 * with its own code. SDK exceptions are reported with their code and anything else as 8888. Only
 * CancellationException is rethrown.
 */
package unnamed

import com.velveza.aidownload.picker.data.IndexContentData
import com.velveza.connection.kt.VelvezaConnectionException
import kotlin.coroutines.cancellation.CancellationException

class ServerFileCoroutineService {

    private var listService: ShareFolderRepository? = ShareFolderRepository()
    private var folderService: FolderService? = null

    private var sid: String? = null
    private var ipUrl: String? = null

    companion object {
        @Volatile private var instance: ServerFileCoroutineService? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from creating separate instances.
         */
        fun getInstance(): ServerFileCoroutineService =
            instance ?: synchronized(this) {
                instance ?: ServerFileCoroutineService().also { instance = it }
            }
    }

    /**
     * Never throws except on cancellation: every failure comes back as ApiResult.Error, with the SDK's own code, 9305
     * when no result arrives, or 8888 for anything else.
     */
    suspend fun createFolder(path: String, name: String): ApiResult<ConnectionSuccess> {

        try {
            val result: ApiResult<ConnectionSuccess>? = folderService?.createFolder(
                path,
                name,
                ipUrl,
                sid
            )

            // No service or no result is reported as a connection error
            return result ?: throw VelvezaConnectionException(
                9305,
                "Cannot create folder!"
            )
        } catch (ex: VelvezaConnectionException) {

            // SDK-specific error
            return ApiResult.Error(
                ex.code,
                ex.message
            )
        } catch (ce: CancellationException) {
            // CancellationException is an Exception, so this catch must come before the generic
            // one; rethrowing it lets coroutine cancellation propagate instead of becoming an
            // error result.
            throw ce
        } catch (err: Exception) {

            // Fallback for unexpected errors
            return ApiResult.Error(
                8888,
                err.message
            )
        } catch (t: Error) {

            // Errors such as OutOfMemoryError are also turned into code 8888.
            return ApiResult.Error(
                8888,
                t.message
            )
        }
    }

    /**
     * Both values start as null and are read by every later request.
     */
    fun setServer(ipUrl: String, sid: String) {
        this.ipUrl = ipUrl
        this.sid = sid
    }

    suspend fun getFileList(path: String, offset: Int, limit: Int): ApiResult<FileList> {
        return try {

            // Offset and limit are passed straight through, while the three arguments after them
            // are fixed for every call.
            val result = listService?.fetchFileList(
                path,
                offset,
                limit,
                "",
                0,
                false,
                ipUrl,
                sid
            )
            // A null result, including when listService is null, becomes error 9326.
            result
                ?: throw VelvezaConnectionException(
                    9326,
                    "unable to get file list!"
                )

        } catch (ex: VelvezaConnectionException) {
            ApiResult.Error(ex.code, ex.message)

        } catch (ce: CancellationException) {
            throw ce

        } catch (ex: Exception) {
            ApiResult.Error(8888, ex.message)

        } catch (ex: Error) {
            ApiResult.Error(8888, ex.message)
        }
    }

    suspend fun getIndexList(): ApiResult<IndexContentData> {
        return try {
            val data = listService?.loadIndexContent(ipUrl, sid)

            // The raw data is wrapped in Success here, unlike getFileList, whose repository
            // already returns an ApiResult; null becomes error 9325.
            data?.let {
                ApiResult.Success(it)
            } ?: throw VelvezaConnectionException(9325, "unable to get index list!")

        } catch (ex: VelvezaConnectionException) {
            ApiResult.Error(ex.code, ex.message)

        } catch (ce: CancellationException) {
            throw ce

        } catch (ex: Exception) {
            ApiResult.Error(8888, ex.message)

        } catch (ex: Error) {
            ApiResult.Error(8888, ex.message)

        }
    }

}
