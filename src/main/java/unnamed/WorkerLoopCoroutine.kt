/*
 * Receives messages from the channel and passes each to the consumer, stopping when the shared
 * counter drops to zero.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

internal suspend fun FieldHolder.runWorkerLoop() {
    // The counter must start positive, or check throws IllegalStateException; cancellation is
    // checked before each receive.
    check(((fourth as ValueBox).value as AtomicInteger).get() > 0)
    while (true) {
        ContextChecks.ensureActive((first as TaskScope).coroutineContext)
        val consumer = second as MessageConsumer
        val pageEvent = (third as MessageChannel).receive()
        consumer(pageEvent)
        if (((fourth as ValueBox).value as AtomicInteger).decrementAndGet() == 0) break
    }
}
