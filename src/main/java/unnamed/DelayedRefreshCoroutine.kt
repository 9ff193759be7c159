/*
 * Waits one second, then asks the owning fragment to reload its search content.
 */
package unnamed

import kotlinx.coroutines.delay

class DelayedRefreshCoroutine(
    private val owner: SearchContentFragment
) {
    suspend fun run() {
        delay(1000L)
        owner.loadSearchContent()
    }
}
