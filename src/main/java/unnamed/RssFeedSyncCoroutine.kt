/*
 * Asks the view model's RSS feed API to delete the given feed by id, then passes the result to
 * RssFeedSyncResultHandler on the main dispatcher.
 */
package unnamed

import com.velveza.aidownload.rss.data.RssFeed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RssFeedSyncCoroutine(
    val viewModel: RssFeedViewModel,
    val feed: RssFeed
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val api = viewModel.rssFeedApi.value
        val feedId = feed.id
        val result = api.deleteFeed(feedId)
        withContext(Dispatchers.Main, RssFeedSyncResultHandler(result, viewModel))
    }
}
