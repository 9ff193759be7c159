/*
 * Builds a ProbeResult from the loaded value and its hash, or 0 when null, plus a count that is
 * fetched only when isFailed.
 */
package unnamed

suspend fun ProbeResultCoroutine(target: ConnectionChecker, count: Int, isFailed: Boolean): ProbeResult {
    val value = target.loadValue()
    val number = if (isFailed) target.countSource().fetchCount() else count
    return ProbeResult(value?.hashCode() ?: 0, number, value)
}
