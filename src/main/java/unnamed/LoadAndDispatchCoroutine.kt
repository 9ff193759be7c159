/*
 * Loads results for the search query in the caller's context, then passes them to
 * updateSearchResult on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun QueryViewModel.loadAndDispatch(searchQuery: String) {
    val loadResult: LoadResult = this.repository.value.load(searchQuery)
    withContext(Dispatchers.Main) {
        updateSearchResult(loadResult)
    }
}
