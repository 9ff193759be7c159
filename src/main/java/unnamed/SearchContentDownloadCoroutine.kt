package unnamed

import com.velveza.aidownload.search.data.SearchContentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds the item's title and torrent through the download repository, then applies the result on
 * the main thread.
 */
suspend fun SearchViewModel.downloadContent(item: SearchContentItem) {
    val res = downloadRepository.value.addUrl(item.title, item.torrent)
    withContext(Dispatchers.Main) {
        applySearchResult(this@downloadContent, res)
    }
}
