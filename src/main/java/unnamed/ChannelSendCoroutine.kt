/*
 * Collects the owner's flow into a StateCollector seeded with 0 and the request.
 */
package unnamed

class ChannelSendCoroutine(
    private val owner: ChannelOwner,
    private val extraInfos: SendRequest?,
) {
    suspend fun send() {
        owner.flow.collect(StateCollector(0, extraInfos))
    }

}
