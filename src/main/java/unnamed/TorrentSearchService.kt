/*
 * Five suspend methods each send one torrent-search request the same way: wait on
 * LoginSession.lock.ensureReady(), get a TorrentSearchApi from ServiceFactory for
 * LoginSession.currentIpUrl, read LoginSession.currentSid, call the API with a fixed method
 * string, and pass the raw response to ParsingIntegrityHandler.getResponseValues with a parser
 * chosen per method. The only shared state is LoginSession, whose lock, URL and sid are read on
 * every call. Callers must check whether the result is an ApiError before using it.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Wraps each torrent-search call. Failures inside each try, other than cancellation, come back
 * as an ApiError instead of being thrown, so every method returns Any: either the parsed
 * response or an ApiError.
 */
class TorrentSearchService {

    /**
     * The keyword is sent as given; an empty keyword is not checked here, so any rejection comes
     * from the API or the parser.
     */
    suspend fun requestSearch(keyword: String): Any {
        LoginSession.lock.ensureReady()
        // This line and the wait above it sit outside the try, so a failure in ensureReady or
        // getService is thrown to the caller and not turned into an ApiError.
        val api = ServiceFactory.getService(TorrentSearchApi::class.java, LoginSession.currentIpUrl)

        return try {
            // The lock is awaited a second time inside the try, and the sid is read only after
            // that wait, so the request carries the sid present once the lock is ready.
            LoginSession.lock.ensureReady()
            val sid = LoginSession.currentSid
            val response =
                api.requestSearch("torrent-search-request", sid, keyword)
            ParsingIntegrityHandler.getResponseValues(
                response,
                ParsingIntegrityHandler.RequestSearchHandler(),
            )
        } catch (ex: VelvezaConnectionException) {
            // The code and message are copied unchanged from the exception, not replaced by 9000
            // or 9013.
            ApiError(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            // Cancellation propagates to the caller.
            throw ex
        } catch (ex: SocketTimeoutException) {
            // A timeout, an unknown host and a refused connection all map to 9000. A caller can
            // tell them apart only by the message text, which is built from the exception's
            // toString.
            ApiError(9000, "Exception:$ex")
        } catch (ex: UnknownHostException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: ConnectException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: Exception) {
            // This catch must stay last. Kotlin takes the first matching clause, and
            // CancellationException is itself an Exception. Any other failure, including one
            // raised while parsing the response, gets 9013.
            ApiError(9013, "Exception:$ex")
        }
    }

    /**
     * Only the method string and the sid are sent.
     */
    suspend fun searchIndex(): Any {
        LoginSession.lock.ensureReady()
        val api = ServiceFactory.getService(TorrentSearchApi::class.java, LoginSession.currentIpUrl)

        return try {
            LoginSession.lock.ensureReady()
            val sid = LoginSession.currentSid
            val response =
                api.searchIndex("torrent-search-index", sid)
            ParsingIntegrityHandler.getResponseValues(
                response,
                ParsingIntegrityHandler.SearchIndexParser(),
            )
        } catch (ex: VelvezaConnectionException) {
            ApiError(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: SocketTimeoutException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: UnknownHostException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: ConnectException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: Exception) {
            ApiError(9013, "Exception:$ex")
        }
    }

    /**
     * The result is parsed with SearchContentParseCoroutine.
     */
    suspend fun searchResponse(
        searchId: String,
        offset: Long,
        query: String,
        sort: String,
        order: String,
    ): Any {
        LoginSession.lock.ensureReady()
        val api = ServiceFactory.getService(TorrentSearchApi::class.java, LoginSession.currentIpUrl)

        return try {
            LoginSession.lock.ensureReady()
            val sid = LoginSession.currentSid
            // The API takes offset before searchId, the reverse of this method's parameter order,
            // and null is always sent in the sixth slot.
            val response = api.searchResponse(
                "torrent-search-response",
                sid,
                offset,
                searchId,
                query,
                null,
                sort,
                order,
            )
            ParsingIntegrityHandler.getResponseValues(
                response,
                ParsingIntegrityHandler.SearchContentParseCoroutine(),
            )
        } catch (ex: VelvezaConnectionException) {
            ApiError(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: SocketTimeoutException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: UnknownHostException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: ConnectException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: Exception) {
            ApiError(9013, "Exception:$ex")
        }
    }

    /**
     * The type string is forwarded to the API without being checked.
     */
    suspend fun searchCategory(type: String): Any {
        LoginSession.lock.ensureReady()
        val api = ServiceFactory.getService(TorrentSearchApi::class.java, LoginSession.currentIpUrl)

        return try {
            LoginSession.lock.ensureReady()
            val sid = LoginSession.currentSid
            val response =
                api.searchCategory("torrent-search-category", sid, type)
            ParsingIntegrityHandler.getResponseValues(
                response,
                ParsingIntegrityHandler.SearchCategoryHandler(),
            )
        } catch (ex: VelvezaConnectionException) {
            ApiError(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: SocketTimeoutException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: UnknownHostException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: ConnectException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: Exception) {
            ApiError(9013, "Exception:$ex")
        }
    }

    /**
     * The searchId is sent as given. An unknown or empty id is not checked here, so the outcome
     * depends on the API and on DeleteSearchHandler.
     */
    suspend fun deleteSearch(searchId: String): Any {
        LoginSession.lock.ensureReady()
        val api = ServiceFactory.getService(TorrentSearchApi::class.java, LoginSession.currentIpUrl)

        return try {
            LoginSession.lock.ensureReady()
            val sid = LoginSession.currentSid
            val response =
                api.deleteSearch("torrent-search-delete", sid, searchId)
            ParsingIntegrityHandler.getResponseValues(
                response,
                ParsingIntegrityHandler.DeleteSearchHandler(),
            )
        } catch (ex: VelvezaConnectionException) {
            ApiError(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: SocketTimeoutException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: UnknownHostException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: ConnectException) {
            ApiError(9000, "Exception:$ex")
        } catch (ex: Exception) {
            // As in the other methods, 9013 covers every failure not matched by an earlier clause.
            ApiError(9013, "Exception:$ex")
        }
    }
}
