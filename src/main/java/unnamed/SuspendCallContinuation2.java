/*
 * Continuation for a suspending call. It stores the label, saved values and result that the
 * function needs, and on resume it calls the function again with itself as the continuation.
 */
package unnamed;

public final class SuspendCallContinuation2 extends Continuation2 {
    public int label;
    public Database savedDatabase;
    public SuspendFunction savedFunction;
    public Object result;
    public final SuspendFunction function;

    public SuspendCallContinuation2(SuspendFunction suspendFunction, Continuation2 completion2) {
        super(completion2);
        this.function = suspendFunction;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label and keeps the lower bits, flagging this as a resumption before
        // the function is re-entered with null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.function.invoke(null, null, this);
    }
}
