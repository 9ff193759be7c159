/*
 * Connects through the owner's repository with the mLoginIpUrl and mLoginSid values. It then
 * passes the result to owner.updateConnection on the main thread, with false as the second
 * argument.
 */
package unnamed

import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginInfoCoroutine(
    private val owner : LoginInfoHolder,
) {
    suspend operator fun invoke() {
        val works = owner.repository.value.connect(
            AddDownloadTaskInfoProvider.mLoginIpUrl,
            AddDownloadTaskInfoProvider.mLoginSid
        )
        withContext(Dispatchers.Main) {
            owner.updateConnection(works, false)
        }
    }
}
