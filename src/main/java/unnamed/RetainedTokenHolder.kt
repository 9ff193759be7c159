/*
 * Keeps at most one RetainedToken per holder and announces its creation and revocation through
 * tokenSource. Main-thread events of type 4 launch ensureHolder and type 5 launch revokeHolder,
 * both suspending on emit. onDestroy and onDetach use releaseToken, which calls the non-suspending
 * tryEmit so it can run inside lifecycle callbacks.
 */
package unnamed

import kotlinx.coroutines.launch

class RetainedTokenHolder : Fragment2(), pm2 {
    lateinit var tokenSource: TokenSource
    var token: RetainedToken? = null
    suspend fun ensureHolder(holder: RetainedTokenHolder) {
        // The null check makes repeated type-4 events no-ops while a token is held, and the token
        // is stored only after emit returns.
        if (holder.token == null) {
            val created = RetainedToken()
            holder.tokenSource.emit(created)
            holder.token = created
        }
    }
    suspend fun revokeHolder(holder: RetainedTokenHolder) {
        val t = holder.token
        if (t != null) {
            holder.tokenSource.emit(RevokeToken(t))
            holder.token = null
        }
    }
    override fun onDestroy() {
        releaseToken()
    }
    override fun onDetach() {
        releaseToken()
    }
    fun releaseToken() {
        val t = token
        if (t != null) {
            tokenSource.tryEmit(RevokeToken(t))
            token = null
        }
    }
    override fun onEvent(event: EventInfo, thread: im2, timeout: Long) {
        if (thread == im2.Main) {
            when (event.type) {
                4 -> scope.launch { ensureHolder(this@RetainedTokenHolder) }
                5 -> scope.launch { revokeHolder(this@RetainedTokenHolder) }
            }
        }
    }
}
