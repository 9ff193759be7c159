package unnamed

import java.util.concurrent.CancellationException

class RetryWhenCollector(
    private val shouldRetry: RetryPredicate,
    private val upstream: suspend ku3.() -> Unit,
) {
    // Runs the block again after each round until the context is no longer active;
    // a cancelled round only ends the loop once the context itself is inactive.
    suspend operator fun ku3.invoke() {
        while (shouldRetry.isContextActive()) {
            try {
                this.upstream()
                awaitRetry(RetryMode.Final)
            } catch (e: CancellationException) {
                // Rethrow only when the context itself is cancelled. Otherwise the cancellation
                // ended just this round, so wait and run again.
                if (!shouldRetry.isContextActive()) throw e

                awaitRetry(RetryMode.Final)
            }
        }
    }
}
