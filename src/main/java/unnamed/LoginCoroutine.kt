/*
 * Runs createFolder with host and account, then passes its result to publishLoginResult on the
 * main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loginCoroutine(host: String, account: String, callback: LoginCallback) {
    val result = ServerFileCoroutineService.getInstance().createFolder(host, account)
    withContext(Dispatchers.Main) { publishLoginResult(callback, result) }
}
