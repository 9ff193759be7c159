/*
 * Each method wraps one remote call to a torrent service. It builds a TorrentRpcApi or
 * UploadService proxy through ServiceFactory2 for the given host, sends an action together with
 * the session sid, and passes the response through ResponseHandler.fetch with an identity
 * transform. Any failure other than CancellationException becomes ApiError 9013, while
 * cancellation is rethrown so that it still reaches the caller's coroutine. uploadTorrent first
 * turns a content Uri into a file descriptor and a display name, and returns ApiError 9300 when
 * either lookup fails. The companion helpers read the host and sid from LoginSession after calling
 * ensureInitialized, so their callers pass neither value.
 */
package unnamed

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import kotlin.coroutines.cancellation.CancellationException
import unnamed.MediaType.Companion.toMediaTypeOrNull
import unnamed.RequestBody

/**
 * Has no fields, and each instance method builds its own service proxy, so one instance can serve
 * different hosts and sessions from call to call.
 */
class TorrentClient {
        /**
         * Returns Any: either the value from ResponseHandler.fetch or an ApiError. Callers must
         * check the type, because failures other than cancellation are returned, not thrown.
         */
        suspend fun addTorrent(paused: Boolean? = null, highestPriority : String? = null,
                               localPath: String, fromDirs:String,
                               saveDir : String,
                               torrentIP:String,sessionSid: String): Any {
            // The proxy is created outside the try, so an exception thrown by
            // ServiceFactory2.create reaches the caller instead of becoming an ApiError; the same
            // holds in every method here.
            val service = ServiceFactory2.create(TorrentRpcApi::class.java,torrentIP)
            return try {
                val response = service.addTorrent(
                    action = "torrent-add",
                    sid = sessionSid,
                    path = localPath,
                    paused = paused,
                    filePriorities = fromDirs,
                    highPriority = highestPriority,
                    savePath = saveDir)
                ResponseHandler.fetch(response) { it }
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation working: without this clause, the Exception clause
                // below would turn a cancelled coroutine into an ordinary ApiError result.
                throw e
            } catch (e: Exception) {
                ApiError(9013, "Exception:$e")
            }
        }
    /**
     * Unlike addTorrent, this method accepts a null fromDirs and sends the three priority flags as
     * nullable Booleans, leaving the server to handle absent values.
     */
    suspend fun addDownload(content: String, fromDirs: String?,
                            paused: Boolean? = null, highestPriority : Boolean? = null,
                            lowestPriority : Boolean? = null,
                            singleMulti: String,
                            saveDir : String,
                            torrentIP:String,sessionSid: String): Any {
        val service = ServiceFactory2.create(TorrentRpcApi::class.java,torrentIP)
        return try {
            var lineReplaced = fromDirs
            // Turns a multi-line list into a comma-separated one: "a\nb\nc" becomes "a,b,c". A
            // null or single-line value is sent unchanged.
            if (lineReplaced != null && lineReplaced.contains("\n"))
            {
                lineReplaced = lineReplaced.replace("\n", ",")
            }
            val response = service.addDownload(
                action = "download-add",
                sid = sessionSid,
                paused = paused,
                torrentPath = content,
                filePriorities = lineReplaced,
                highPriority = highestPriority,
                lowPriority = lowestPriority,
                singleMulti = singleMulti,
                downloadDir = saveDir)
            ResponseHandler.fetch(response) { it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiError(9013, "Exception:$e")
        }
    }
    suspend fun setPriority(filePriorities: String, fileIndex: Int,    torrentIP:String,sessionSid: String
                        ): Any {
        val service = ServiceFactory2.create(TorrentRpcApi::class.java,torrentIP)
        return try {
            // The caller's filePriorities string is sent as the action name, whereas most other
            // methods here send a fixed action literal.
            val response = service.setPriority(
                action = filePriorities,
                sid = sessionSid,
                fileIndex = fileIndex
            )
            ResponseHandler.fetch(response) { it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiError(9013, "Exception:$e")
        }
    }
    suspend fun setLimits(fileDownWanted: String,
                          fileDownFilter: Int,
                          fileUpWanted: Int,
                          torrentIP:String,sessionSid: String): Any {
        val service = ServiceFactory2.create(TorrentRpcApi::class.java,torrentIP)
        return try {
            // As in setPriority, the first argument is sent as the action name, and the two Int
            // values go out as the filter and upload fields.
            val response = service.setLimits(
                action = fileDownWanted,
                sid = sessionSid,
                fileDownFilter = fileDownFilter,
                fileUpWanted = fileUpWanted
            )
            ResponseHandler.fetch(response) { it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiError(9013, "Exception:$e")
        }
    }
    suspend fun addUrl(content:String,fromDirs:String,torrentIP:String,sessionSid: String): Any {
        val service = ServiceFactory2.create(TorrentRpcApi::class.java,torrentIP)
        return try {
            val response = service.addUrl(
                action = "torrent-add-url",
                sid = sessionSid,
                path = content,
                filePriorities = fromDirs
            )
            ResponseHandler.fetch(response) { it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiError(9013, "Exception:$e")
        }
    }
    suspend fun getInfo(torrentID:Int?,torrentIP:String,sessionSid: String): Any{
        val service = ServiceFactory2.create(TorrentRpcApi::class.java,torrentIP)
        return try{
            val response = service.getInfo(
                action = "torrent-info",
                sid = sessionSid,
                torrentID = torrentID
            )
            ResponseHandler.fetch(response) { it }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception){
            ApiError(
                9013,
                "Exception:$e"
            )
        }
    }
    suspend fun listTorrents(torrentIDs:String,torrentIP:String,sessionSid: String): Any{
        val service = ServiceFactory2.create(TorrentRpcApi::class.java,torrentIP)
        return try{
            // The sort field, the descending order and the "0" start, max and created values are
            // fixed here, so callers cannot change paging or order through this method.
            val response = service.listTorrents(
                action = "torrent-list",
                sid = sessionSid,
                position = "position",
                reverse = "desc",
                torrentIds = "",
                torrentIP = torrentIDs,
                startTorrent = "0",
                maxTorrent = "0",
                createdTorrent = "0"
            )
            ResponseHandler.fetch(response) { it }
        }catch (e:CancellationException){
            throw e
        }catch (e:Exception){
            ApiError(
                9013,
                "Exception:$e"
            )
        }
    }
    suspend fun setTorrent(torrentIDs: String,torrentRatioPer: String,
                           fileWanted:String,
                           priority: Int?,
                           torrentIP: String,sessionSid:String): Any {
        val service = ServiceFactory2.create(TorrentRpcApi::class.java,torrentIP)
        return try {
            // priority may be null, and the value passed as fileWanted is sent as the ratio mode.
            val response = service.setTorrent(
                action = "torrent-set",
                sid = sessionSid,
                priority = priority,
                torrentIDs = torrentIDs,
                torrentRatioMode = fileWanted,
                torrentRatioPer = torrentRatioPer
            )
            ResponseHandler.fetch(response) { it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiError(9013, "Exception:$e")
        }
    }

    suspend fun uploadTorrent(application: Application, fileUri: Uri?, sessionSid: String,
                              fileUnwanted: Boolean?,torrentIP:String,downloadStr:String): Any {
        // Checked before any I/O, so a missing Uri returns error 9300 without contacting the
        // service.
        if (fileUri == null) {
            return ApiError(9300, "Upload failed. Unable to find the torrent.")
        }
        val contentResolver = application.contentResolver
        // The upload proxy is built before the file checks, so it is created even when the file
        // lookups below fail.
        val service = ServiceFactory2.create(UploadService::class.java,torrentIP)
        // Create RequestBody instance from file
        val asset = try {
            // A thrown exception and a null result both end in the same 9300 error, so the caller
            // cannot tell an unreadable Uri from a missing one.
            contentResolver?.openAssetFileDescriptor(fileUri, "r")
        }catch ( e:Exception){
            return ApiError(9300, "Upload failed. Unable to find the torrent.")
        }
        asset ?: return ApiError(9300, "Upload failed. Unable to find the torrent.")
        // The name is required because the multipart part carries it to the server along with the
        // file bytes.
        val fileName = getFileName(application,fileUri)
        // The expression is true both for a null name and for an empty one.
        if (fileName?.isNotEmpty() != true) //cannot find the name
        {
            return ApiError(9300, "Upload failed. Unable to find the torrent.")
        }

        // use closes the descriptor once the block finishes, whether the request succeeds, fails
        // or is cancelled, so the stream is never left open.
        return asset.use { descriptor ->
            val requestFile: RequestBody =
                RequestBuilder(
                        "multipart/form-data".toMediaTypeOrNull(),
                        descriptor.createInputStream(), descriptor.length
                    )
            // MultipartBody.Part is used to send also the actual file name
            val body = RequestBodyFactory.create(fileName, requestFile)
            try {
                // The method's nullable fileUnwanted flag is sent as the start option, and
                // downloadStr is sent as the download direction.
                val response = service.upload(
                    action = "close",
                    sid = sessionSid,
                    metaInfo = "multi-torrent-upload",
                    download_direction = downloadStr,
                    torrentStartOption = fileUnwanted,
                    torrentFile = body
                )
                ResponseHandler.fetch(response) { it }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ApiError(9013, "Exception:$e")
            }
        }
    }
    companion object {
        /**
         * Forwards localPath as filePriorities (which setPriority sends as the action) and
         * maxDepth as fileIndex. The host and sid are read in two separate blocks, and each block
         * calls ensureInitialized on LoginSession.lock first.
         */
        suspend fun addTorrentWithDefaults(torrent: TorrentClient, localPath: String, maxDepth: Int): Any {
            return torrent.setPriority(filePriorities = localPath, fileIndex= maxDepth,
                torrentIP = LoginSession.lock.run { ensureInitialized(); LoginSession.currentIpUrl() },
                sessionSid = LoginSession.lock.run { ensureInitialized(); LoginSession.currentSid() })
        }
        /**
         * Prefers the provider's display name for content Uris and otherwise falls back to the Uri
         * path. Returns null only when the Uri is null, or when no display name is found and the
         * Uri has no path.
         */
        fun getFileName(context: Context, uri: Uri?): String? {
            if (uri == null){ return null }

            var result: String? = null
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                var cursor: Cursor? = null
                try {
                    // A null projection asks the provider for all of its columns.
                    cursor = context.contentResolver.query(uri, null, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        // getColumnIndex returns -1 when the provider has no such column, and the
                        // index check below skips that case.
                        val index = cursor.getColumnIndex("_display_name")
                        if (index >= 0) {
                            result = cursor.getString(index)
                        }
                    }
                } catch ( e: Exception) {
                    // A failed query is only logged, so control falls through to the path fallback
                    // below instead of failing the upload here.
                    e.printStackTrace();
                }finally {
                    cursor?.close()
                }
            }
            if (result == null) {
                // Also reached for non-content schemes such as file, where no query is made.
                result = uri.path
                if (result != null) {
                    // Cuts at the first slash, not the last: the path "/storage/a.torrent" gives
                    // cut = 0 and the result "storage/a.torrent". A path with no slash is returned
                    // whole.
                    val cut = result.indexOf('/')
                    if (cut != -1) {
                        result = result.substring(cut + 1)
                    }
                }
            }
            return result
        }
        /**
         * Same pattern as addTorrentWithDefaults: localPath becomes the URL content and
         * recursiveInfo is sent as filePriorities.
         */
        suspend fun addUrlWithDefaults(torrent: TorrentClient, localPath: String, recursiveInfo: String): Any {
            return torrent.addUrl(content = localPath, fromDirs = recursiveInfo,
                torrentIP = LoginSession.lock.run { ensureInitialized(); LoginSession.currentIpUrl() },
                sessionSid = LoginSession.lock.run { ensureInitialized(); LoginSession.currentSid() })
        }
    }

}
