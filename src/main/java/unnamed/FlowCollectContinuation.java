/*
 * Continuation for a suspending collect on a FragmentTaskBinding: each resume stores the result,
 * flags the label and calls collect again with itself.
 */
package unnamed;

public final class FlowCollectContinuation extends Continuation2 {
    public FragmentTaskBinding flowCollector;
    public Object result;
    public int label;
    public final FragmentTaskBinding coroutineHost;

    public FlowCollectContinuation(FragmentTaskBinding fragmentTaskBinding, Continuation2 completion) {
        super(completion);
        this.coroutineHost = fragmentTaskBinding;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a re-entry with a result, while the low bits keep the
        // resume point.
        this.label |= 0x80000000;
        return this.coroutineHost.collect(this);
    }
}
