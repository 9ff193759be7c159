/*
 * Holds the suspended state of CollectingFlow.collect between resumptions.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// Continuation state for CollectingFlow.collect
public final class FlowCollectorContinuation extends Continuation2 {
    public final CollectingFlow flow;
    public Object result;
    public int label;
    public CollectResult pending;
    public CollectingFlow currentFlow;
    public CollectTarget target;

    public FlowCollectorContinuation(CollectingFlow collector, Continuation continuation) {
        super(continuation);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label lets collect tell a resumption apart from a fresh call
        // before re-entering with this object.
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
