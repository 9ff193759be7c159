/*
 * Waits one second, fetches the current user preference, then reports success or the ApiError on
 * the main thread. Any other result is ignored.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun pollCoroutine(viewModel: LoginViewModel) {
    delay(1000)
    when (val result = viewModel.repository.value.fetchCurrentUserPref()) {
        is SuccessResult -> withContext(Dispatchers.Main) { onPollSuccess(viewModel) }
        is ApiError -> withContext(Dispatchers.Main) { onPollError(viewModel, result) }
    }
}
