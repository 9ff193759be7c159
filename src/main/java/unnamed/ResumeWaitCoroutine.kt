/*
 * In state 3 starts the holder relay, returning null without a holder; other states wait 180000
 * ms.
 */
package unnamed

import kotlinx.coroutines.delay

private suspend fun resumeWait(owner: OwnerState): Unit? {
    if (owner.state == 3) {
        val holder = owner.holder
        if (holder != null) {
            val relay = holder.relay
            relay.startRelay(relay.context)
            return Unit
        }
        return null
    }
    delay(180000)
    return Unit
}
