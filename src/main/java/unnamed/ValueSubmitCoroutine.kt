package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lists feeds from the feed repository, then applies the result on the main thread.
 */
suspend fun RssFeedViewModel.submitValue() {
    val res = feedRepository.value.listFeeds()
    withContext(Dispatchers.Main) {
        applyFeedResult(this@submitValue, res)
    }
}
