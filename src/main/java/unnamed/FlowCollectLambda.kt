/*
 * Runs a flow body as a resumable state machine. Invoking it with a CoroutineScope creates a copy
 * bound to that scope, wraps the scope and sink in a CoroutineDelegate, and hands that to the flow
 * function. It passes on the suspension marker if the flow suspends, and returns Unit otherwise.
 */
package unnamed

import kotlin.coroutines.Continuation

class FlowCollectLambda(
    val sink: FlowSink<Unit>,
    val flow: Function2<Any?, Any?, Any?>,
    continuation: Continuation<Unit>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var label = 0

    var receiver: Any? = null

    /**
     * Each call builds a fresh instance through create, so every invocation starts its own state
     * machine at label 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as FlowCollectLambda).invokeSuspend(Unit)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        FlowCollectLambda(sink, flow, completion as Continuation<Unit>).apply {
            receiver = value
        }

    // label 0: start collecting the flow; label 1: resumed after the flow suspended
    override fun invokeSuspend(result: Any?): Any? {
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val scope = this.receiver as CoroutineScope
                val source = CoroutineDelegate(scope, sink)
                // The label is advanced before calling the flow so that a later resumption enters
                // branch 1 instead of collecting again.
                this.label = 1
                if (flow.invoke(source, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                // A failure delivered on resumption is rethrown here, and a successful result
                // completes with Unit.
                ResultKt.throwOnFailure(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
