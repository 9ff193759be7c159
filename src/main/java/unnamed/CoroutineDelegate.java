/*
 * Lets a flow sink act as both a coroutine scope and an invokable step. The coroutine context
 * comes from the wrapped scope, and each invocation emits the given value to the sink with the
 * caller's continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineDelegate implements CoroutineScope2, ContinuationInvoker {
    public final FlowSink sink;
    public final CoroutineScope2 scope;

    public CoroutineDelegate(CoroutineScope2 coroutineScope2, FlowSink flowSink) {
        pe1.u(coroutineScope2, "scope");
        this.sink = flowSink;
        this.scope = coroutineScope2;
    }

    @Override
    public final j90 getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    @Override
    public final Object invoke(Object obj, Continuation continuation) {
        return this.sink.emit(obj, continuation);
    }
}
