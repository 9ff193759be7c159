/*
 * A coroutine lambda that tests whether its receiver is a ProbeResult whose a does not exceed
 * limit.a. g builds a copy through r, which stores the receiver, and then runs u.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ReceiverSuspendLambda extends eu3 implements g21 {
    public Object receiver;
    public final rq3 limit;

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((ReceiverSuspendLambda) r((rq3) obj, (Continuation) obj2)).u(b74.a);
    }

    @Override
    public final Continuation r(Object obj, Continuation continuation) {
        ReceiverSuspendLambda lambda = new ReceiverSuspendLambda(this.limit, continuation);
        lambda.receiver = obj;
        return lambda;
    }

    @Override
    public final Object u(Object obj) {
        eq2.e0(obj);
        rq3 current = (rq3) this.receiver;
        // A null or non-ProbeResult receiver gives false, and equality counts as within the limit,
        // so 5 against a limit of 5 gives true.
        return Boolean.valueOf((current instanceof ProbeResult) && current.a <= this.limit.a);
    }

    public ReceiverSuspendLambda(rq3 limit, Continuation continuation) {
        super(2, continuation);
        this.limit = limit;
    }
}
