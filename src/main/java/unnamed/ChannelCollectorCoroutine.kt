/*
 * Clears g on the nx2() result, emits null into the input, then collects the channel through a
 * ChannelCollector built from both.
 */
package unnamed

class ChannelCollectorCoroutine(
    private val channel: ChannelPipe,
    private val collector: PagingLoader
) {
    suspend operator fun invoke(input: InputSource) {
        val current = nx2()
        current.g = null
        input.emit(null)
        val downstream = ChannelCollector(current, collector, input)
        channel.collect(downstream)
    }
}
