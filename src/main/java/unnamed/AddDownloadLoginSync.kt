/*
 * Requests the user preference for the provider's mLoginIpUrl and mLoginSid, then passes the
 * result with the view model to SyncLoginResult.
 */
package unnamed

import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddDownloadLoginSync(
    private val viewModel: AddDownloadViewModel
) {
    suspend operator fun invoke() {
        val result = viewModel.preferenceRepoLazy.value
            .requestUserPref(
                AddDownloadTaskInfoProvider.mLoginIpUrl,
                AddDownloadTaskInfoProvider.mLoginSid
            )
        // Only the result handling switches to the main dispatcher; the request itself runs on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            SyncLoginResult(result, viewModel)
        }
    }
}
