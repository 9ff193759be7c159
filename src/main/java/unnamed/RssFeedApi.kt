/*
 * Wraps four RSS feed endpoints (list, add and delete feeds, and list items) so that each returns
 * an ApiResult instead of throwing. Each method follows the same order: check the login once,
 * build an RssFeedService for the session's current address, check the login again inside the try,
 * read the session id, call the endpoint, and pass the response to ApiResponseHandler.fetch with a
 * selector. Exceptions are mapped to ApiError codes by type, and cancellation of the calling
 * coroutine still propagates. No state is kept between calls apart from what LoginSession and
 * ConfigManager hold.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Holds no fields, so a new instance for each call behaves the same as a shared one.
 */
class RssFeedApi {

    suspend fun listFeeds(): ApiResult<List<Feed>> {
        val factory = ServiceFactory
        val config = ConfigManager
        // This call sits outside the try, so anything it throws reaches the caller instead of
        // becoming an ApiError.
        config.requireLoggedIn()
        val ip_address = LoginSession.currentIpUrl()
        val api = factory.create(RssFeedService::class.java, ip_address)

        return try {
            config.requireLoggedIn()
            val token = LoginSession.currentSid()
            val response = api.listFeeds("rss-feed-list", token)
            // The selector picks the feeds list out of the response body's datas.
            ApiResponseHandler.fetch(response) { it.datas.feeds }

        } catch (e: VelvezaConnectionException) {
            // The exception's own g value and message become the error code and text.
            ApiError(e.g, e.message)
        } catch (e: CancellationException) {
            // Cancellation of the calling coroutine is rethrown; any other cancellation is returned as 9014.
            coroutineContext.ensureActive()
            ApiError(9014, "Exception:$e")
        } catch (e: SocketTimeoutException) {
            // Timeouts, unknown hosts and refused connections all give 9000. Any other Exception
            // gives 9013. The text is the exception's toString, for example
            // "Exception:java.net.SocketTimeoutException: timeout".
            ApiError(9000, "Exception:$e")
        } catch (e: UnknownHostException) {
            ApiError(9000, "Exception:$e")
        } catch (e: ConnectException) {
            ApiError(9000, "Exception:$e")
        } catch (e: Exception) {
            ApiError(9013, "Exception:$e")
        }
    }

    suspend fun addFeed(name: String, url: String): ApiResult<List<Feed>> {
        val factory = ServiceFactory
        val config = ConfigManager
        config.requireLoggedIn()
        val ip_address = LoginSession.currentIpUrl()
        val api = factory.create(RssFeedService::class.java, ip_address)

        return try {
            config.requireLoggedIn()
            val token = LoginSession.currentSid()
            // Unlike the other endpoints, this one passes the token first and no action string.
            val response = api.addFeed(token, name, url)
            ApiResponseHandler.fetch(response) { it.datas.feeds }
        } catch (e: VelvezaConnectionException) {
            ApiError(e.g, e.message)
        } catch (e: CancellationException) {
            coroutineContext.ensureActive()
            ApiError(9014, "Exception:$e")
        } catch (e: SocketTimeoutException) {
            ApiError(9000, "Exception:$e")
        } catch (e: UnknownHostException) {
            ApiError(9000, "Exception:$e")
        } catch (e: ConnectException) {
            ApiError(9000, "Exception:$e")
        } catch (e: Exception) {
            ApiError(9013, "Exception:$e")
        }
    }



    /**
     * A null id is passed through to the service unchanged.
     */
    suspend fun deleteFeed(id: Long?): ApiResult<List<Feed>> {
        val factory = ServiceFactory
        val config = ConfigManager
        config.requireLoggedIn()
        val ip_address = LoginSession.currentIpUrl()
        val api = factory.create(RssFeedService::class.java, ip_address)

        return try {
            config.requireLoggedIn()
            val token = LoginSession.currentSid()
            val response = api.deleteFeed("rss-feed-delete", token, id)
            ApiResponseHandler.fetch(response) { it.datas.feeds }

        } catch (e: VelvezaConnectionException) {
            ApiError(e.g, e.message)
        } catch (e: CancellationException) {
            coroutineContext.ensureActive()
            ApiError(9014, "Exception:$e")
        } catch (e: SocketTimeoutException) {
            ApiError(9000, "Exception:$e")
        } catch (e: UnknownHostException) {
            ApiError(9000, "Exception:$e")
        } catch (e: ConnectException) {
            ApiError(9000, "Exception:$e")
        } catch (e: Exception) {
            ApiError(9013, "Exception:$e")
        }
    }

    /**
     * sorts and searchText may be null and are passed to the service as they are.
     */
    suspend fun listItems(feedId: Long,sorts: String?, searchText: String?): ApiResult<List<RssItem>> {
        val factory = ServiceFactory
        val config = ConfigManager
        config.requireLoggedIn()
        val ip_address = LoginSession.currentIpUrl()
        val api = factory.create(RssFeedService::class.java, ip_address)

        return try {
            config.requireLoggedIn()
            val token = LoginSession.currentSid()
            val response = api.listItems("rss-item-list", token, feedId, sorts, searchText)
            // Only the first feed's items are returned. An empty feeds list makes this index throw
            // IndexOutOfBoundsException.
            ApiResponseHandler.fetch(response) { it.datas.feeds[0].items }

        } catch (e: VelvezaConnectionException) {
            ApiError(e.g, e.message)
        } catch (e: CancellationException) {
            coroutineContext.ensureActive()
            ApiError(9014, "Exception:$e")
        } catch (e: SocketTimeoutException) {
            ApiError(9000, "Exception:$e")
        } catch (e: UnknownHostException) {
            ApiError(9000, "Exception:$e")
        } catch (e: ConnectException) {
            ApiError(9000, "Exception:$e")
        } catch (e: Exception) {
            // If the selector's index throws while inside this try, the exception lands here as
            // 9013.
            ApiError(9013, "Exception:$e")
        }
    }
}
