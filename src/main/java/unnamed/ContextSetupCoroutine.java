/*
 * Coroutine body that, when run, has the captured LoginSessionManager start its relay for the
 * captured Context and then report state 1.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.Continuation;

public final class ContextSetupCoroutine extends eu3 implements g21 {
    public final LoginSessionManager manager;
    public final Context context;

    public ContextSetupCoroutine(LoginSessionManager manager, Context context, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        // Builds a fresh instance bound to the given continuation through r, then runs its body
        // straight away with the unit value.
        ContextSetupCoroutine coroutine = (ContextSetupCoroutine) r((s90) scope, (Continuation) continuation);
        b74 unit = b74.a;
        coroutine.u(unit);
        return unit;
    }

    @Override
    public final Continuation r(Object scope, Continuation continuation) {
        return new ContextSetupCoroutine(manager, context, continuation);
    }

    @Override
    public final Object u(Object result) {
        eq2.e0(result);
        Context context = this.context;
        LoginSessionManager manager = this.manager;
        // startRelay must return before notifyState(1) is called, so state 1 is reported only
        // after the relay call completes without throwing.
        manager.startRelay(context);
        manager.notifyState(1);
        return b74.a;
    }
}
