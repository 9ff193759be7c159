/*
 * Calls the stored suspend delegate once with the held probe result's value and returns its
 * result.
 */
package unnamed

class ChainedInvokeCoroutine(
    private val delegate: suspend (Any?) -> Any?,
    private val input: ProbeResult
) {
    suspend fun run(): Any? {
        return delegate(input.value)
    }
}
