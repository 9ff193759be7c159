/*
 * Loads one page of share-folder entries, or the index list when no folder path is given, and
 * wraps the outcome as a LoadedPage or a LoadFailure. loadPage turns the page key into a server
 * offset and passes it to fetchFiles. For the first page, fetchFiles can issue up to pageCount
 * requests of loadSize entries, and it keeps only the folders listed before the first plain file.
 * Any exception except cancellation ends as a LoadFailure rather than escaping.
 */
package unnamed

import android.app.Application
import com.velveza.aidownload.picker.data.IndexContentData
import com.velveza.aidownload.picker.data.ShareFolderContentData
import com.velveza.aidownload.picker.data.ShareFolderFile
import com.velveza.aidownload.picker.utilities.ShareFolderTool
import com.velveza.connection.kt.VelvezaConnectionException
import kotlin.coroutines.cancellation.CancellationException

class FilePagingSource(
    val application: Application,
    val folderPath: String?,
    val pageSize: Int,
) {
    val guard = LoadGuard(1)
    val limit = 500

    // Number of server requests merged into the first page
    val pageCount by lazy { listOf(pageSize / limit, 1).max() }

    suspend fun loadPage(params: PageParams): Any {
        return try {
            val key = params.key() ?: 1
            val loadSize = params.loadSize
            
            // Page 1 starts at 0 and spans pageCount batches, so later pages skip past those
            // batches: with pageCount 2 and loadSize 500, key 2 starts at (2 - 1 + 1) * 500 =
            // 1000.
            val offset = if (key == 1) 0 else (pageCount - 1 + (key - 1)) * loadSize
            
            var hasMore = false
            val fileList = if (folderPath != null) {
                val response = fetchFiles(folderPath, key, offset, loadSize)
                val files = response?.fileList ?: arrayListOf()
                
                // Page 1 asked for pageCount batches, so it counts as full only with loadSize *
                // pageCount entries. A shorter or empty list gives no next key and ends paging.
                val shouldBeFull = if (key == 1) loadSize * pageCount else loadSize
                hasMore = files.isNotEmpty() && files.size >= shouldBeFull
                
                files
            } else {
                // The index list comes back whole and hasMore stays false, so it forms a single
                // page with no next key.
                fetchIndexList()
            }

            // Item counts before and after the page are left undefined
            LoadedPage(
                fileList,
                if (key > 1) key - 1 else null,
                if (hasMore) key + 1 else null,
                Int.MIN_VALUE,
                Int.MIN_VALUE
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine stops instead of recording a load
            // failure.
            if (e is CancellationException) throw e
            if (e is VelvezaConnectionException) {
                LoadFailure(e)
            } else {
                // Any other exception becomes an VelvezaConnectionException with its message, so
                // callers see one failure type.
                LoadFailure(VelvezaConnectionException(9309, e.message))
            }
        }
    }

    @Throws(VelvezaConnectionException::class)
    suspend fun fetchFiles(path: String, page: Int, offset: Int, limit: Int): ShareFolderContentData<ShareFolderFile>? {
        // Only page 1 is split into pageCount requests, each limit entries further on: offset 0,
        // limit 500 and pageCount 2 give offsets 0 and 500.
        val times = if (page == 1) pageCount else 1
        val allFiles = ArrayList<ShareFolderFile>()
        var lastBody: ShareFolderContentData<ShareFolderFile>? = null

        for (i in 0 until times) {
            val newOffset = offset + (i * limit)
            val result = ServerFileCoroutineService.instance.getFileList(path, newOffset, limit)

            when (result) {
                is SuccessResult<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val body = result.data as ShareFolderContentData<ShareFolderFile>
                    
                    // Collects folders until the first plain file is met
                    val directories = arrayListOf<ShareFolderFile>()
                    var hasRawFile = false
                    for (file in body.fileList) {
                        // Recycle-bin folders are skipped. The break below ends the scan at the
                        // first plain file, so any folders listed after it are dropped.
                        if (file.isDirectory && !file.isRecycleBin) {
                            directories.add(file)
                        }
                        if (file.isFile) {
                            hasRawFile = true
                            break
                        }
                    }
                    
                    allFiles.addAll(directories)
                    
                    // Each pass rebuilds the result around the shared allFiles list. The returned
                    // body therefore carries folders from every request so far, but the total,
                    // start and limit of the last response only.
                    lastBody = ShareFolderContentData(
                        all = body.all,
                        fileList = allFiles,
                        hasLargeFiles = body.hasLargeFiles,
                        limit = body.limit,
                        start = body.start,
                        success = body.success,
                        total = body.total
                    )
                    
                    // Only a folder-only response with more entries remaining moves on to the next request
                    if (hasRawFile || directories.isEmpty() || body.total <= newOffset + body.fileList.size) break
                }
                is ApiError -> {
                    // A server error aborts the whole batch, and folders gathered by earlier
                    // requests in it are not returned.
                    throw VelvezaConnectionException(result.errorCode, result.errorMessage)
                }
            }
        }
        return lastBody
    }

    @Throws(VelvezaConnectionException::class)
    suspend fun fetchIndexList(): List<ShareFolderFile> {
        val result = ServerFileCoroutineService.instance.getIndexList()
        return when (result) {
            is SuccessResult<*> -> {
                val body = result.data as IndexContentData
                // Turning the index data into file entries is left to ShareFolderTool, which
                // receives the application.
                ShareFolderTool.parserIndexList(application, body)
            }
            is ApiError -> {
                throw VelvezaConnectionException(result.errorCode, result.errorMessage)
            }
        }
    }
}
