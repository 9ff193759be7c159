/*
 * Carries the local state of a suspended Repository.load call; each resumption stores the resumed
 * value and re-enters load, passing itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineStateMachine extends Continuation2 {
    public Object result;
    public Key key;
    public Session session;
    public Ref upstream;
    public Ref flow;
    public int label;
    public Repository repo;

    public CoroutineStateMachine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call so load can tell it apart from a fresh
        // one.
        this.label |= Integer.MIN_VALUE;
        return Repository.load(null, null, null, null, null, 0L, this);
    }
}
