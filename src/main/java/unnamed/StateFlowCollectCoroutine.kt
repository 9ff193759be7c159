/*
 * Fetches the current user preference from the owner's lazily held repository, then delivers it to
 * the view model on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StateFlowCollectCoroutine(
    private val owner: UserPreferenceViewModel
) {
    suspend fun run() {
        val result = owner.repoLazy.value.fetchCurrentUserPref()
        withContext(Dispatchers.Main) {
            owner.onUserPreferenceLoaded(result)
        }
    }
}
