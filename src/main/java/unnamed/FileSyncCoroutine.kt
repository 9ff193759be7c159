/*
 * Runs the suspending invoker on the source with the request's timestamp.
 */
package unnamed

internal suspend fun cloneFileBinding(
    invoker: suspend (BindingSource, Long) -> Unit,
    source: BindingSource,
    request: TimedRequest
) {
    val timestamp = request.timestamp
    invoker(source, timestamp)
}
