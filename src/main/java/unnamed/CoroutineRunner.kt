/*
 * Wraps a suspending receiver lambda in a hand-built ContinuationImpl state machine, so it can
 * start with a chosen completion and context; the suppression allows subclassing the internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Runs block on receiver exactly once as the body of a coroutine; a second resume returns the result.
@Suppress("UNCHECKED_CAST")
internal class CoroutineRunner<R, T>(
    completion: Continuation<T>,
    context: CoroutineContext,
    private val block: suspend R.() -> T,
    private val receiver: R
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    /**
     * 0 means not started, 1 means block has run or suspended, and 2 means finished; any later
     * resume throws.
     */
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // Rethrows a failure delivered to the first resume before block runs.
                result.getOrThrow()
                (block as (R, Continuation<T>) -> Any?).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                // Reached when block suspended and was resumed: returns its value or rethrows its
                // exception.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
