/*
 * Resumable state for LoginSession2.run. invokeSuspend stores the result, ORs the top bit into
 * label and calls manager.run(0, null, this), so the call resumes with this object as its
 * continuation.
 */
package unnamed;

public final class SuspendBlockContinuation extends Continuation2 {
    public SessionEntry L$0;
    public int I$0;
    public SessionRecord L$1;
    public Object result;
    public int label;
    public final LoginSession2 manager;

    public SuspendBlockContinuation(LoginSession2 manager, Continuation2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.run(0, null, this);
    }
}
