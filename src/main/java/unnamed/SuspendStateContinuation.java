/*
 * Holds the suspended state of StateAwaiter.await between resumptions.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// Continuation state for StateAwaiter.await
public final class SuspendStateContinuation extends Continuation2 {
    public AwaitState state;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the top bit of label so await treats this call as a resumption and reuses this
        // object.
        this.label |= Integer.MIN_VALUE;
        return StateAwaiter.await(null, this);
    }

    public SuspendStateContinuation(Continuation continuation) {
        super(continuation);
    }
}
