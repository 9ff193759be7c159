/*
 * Wraps adapter.handleResult as a suspend collector for ApiResponse values.
 */
package unnamed

internal fun flowCollector(adapter: ApiCallAdapter): suspend (ApiResponse) -> Unit = { value ->
            adapter.handleResult(value)
        }
