/*
 * Resumable state for SubscriptionTracker.subscribe. invokeSuspend stores the result, sets the top
 * bit of label and calls subscribe again with this object as its continuation, passing null and 0
 * for the other arguments. The remaining fields are not touched here.
 */
package unnamed;

public final class StringArrayContinuation extends Continuation2 {
    public SubscriptionChannel L$0;
    public String L$1;
    public String[] L$2;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final SubscriptionTracker produce;

    public StringArrayContinuation(SubscriptionTracker tracker, Continuation2 continuation) {
        super(continuation);
        this.produce = tracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SubscriptionTracker.subscribe(this.produce, null, 0, this);
    }
}
