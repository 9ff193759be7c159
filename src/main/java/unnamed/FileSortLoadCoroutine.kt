/*
 * Turns a sort-sheet action string into a sort field and a direction, then requests search results
 * with them from the repository's search service. The response goes into a shared reference.
 * Before that reference is read, an ApiError with code 5005 is replaced by one with code 50053
 * that keeps the same message. SearchResultDelivery then runs on the main dispatcher and reads the
 * reference.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fileSortLoad(
    repository: SearchViewModel,
    action: String,
    folderPath: String,
    requestId: Long,
    searchId: String
) {
    var sortBy = ""
    var orderby = ""

    // Each known action sets a field of title, size, seeds, peers or age and a direction; for
    // example, SORT_SHEET_ACTION_TIME_DESC gives age and desc. Any other action leaves both values
    // empty.
    when (action) {
        "SORT_SHEET_ACTION_NAME_ASC" -> {
            sortBy = "title"
            orderby = "asc"
        }
        "SORT_SHEET_ACTION_NAME_DESC" -> {
            sortBy = "title"
            orderby = "desc"
        }
        "SORT_SHEET_ACTION_SIZE_DESC" -> {
            sortBy = "size"
            orderby = "desc"
        }
        "SORT_SHEET_ACTION_SEED_ASC" -> {
            sortBy = "seeds"
            orderby = "asc"
        }
        "SORT_SHEET_ACTION_SEED_DESC" -> {
            sortBy = "seeds"
            orderby = "desc"
        }
        "SORT_SHEET_ACTION_SIZE_ASC" -> {
            sortBy = "size"
            orderby = "asc"
        }
        "SORT_SHEET_ACTION_PEER_ASC" -> {
            sortBy = "peers"
            orderby = "asc"
        }
        "SORT_SHEET_ACTION_PEER_DESC" -> {
            sortBy = "peers"
            orderby = "desc"
        }
        "SORT_SHEET_ACTION_TIME_ASC" -> {
            sortBy = "age"
            orderby = "asc"
        }
        "SORT_SHEET_ACTION_TIME_DESC" -> {
            sortBy = "age"
            orderby = "desc"
        }
        else -> {
            sortBy = ""
            orderby = ""
        }
    }

    val ref = Ref.ObjectRef<Any?>()

    repository.getSearchService()
        .searchResponse(
            folderPath,
            requestId,
            searchId,
            sortBy,
            orderby
        )
        .also {
            ref.element = it
        }

    // The as? cast yields null for a response that is not an error, so the 5005 test fails and the
    // response passes on unchanged.
    val error = ref.element as? ApiError
    if (error?.errorCode == 5005) {
        ref.element = ApiError(
            50053,
            error.errorMessage
        )
    }

    withContext(
        Dispatchers.Main,
        SearchResultDelivery(
            repository,
            ref,
            null
        )
    )
}
