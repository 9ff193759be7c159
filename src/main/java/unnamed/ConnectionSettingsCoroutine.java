/*
 * Coroutine body tied to an UpdateStatusViewModel: g makes a fresh copy for the given continuation
 * through r and runs its u step, which posts a ResultState with code 9200 to the view model's
 * AdmRepository and returns b74.a.
 */
package unnamed;

import androidx.annotation.NonNull;

import kotlin.coroutines.Continuation;

public final class ConnectionSettingsCoroutine extends eu3 implements g21 {
    public final UpdateStatusViewModel activityHolder;

    public ConnectionSettingsCoroutine(final UpdateStatusViewModel activityHolder, @NonNull final Continuation continuation) {
        super(2, continuation);
        this.activityHolder = activityHolder;
    }

    @Override
    public final Object g(final Object o, final Object o2) {
        // The first argument is cast to s90 before r is called, so any other type throws
        // ClassCastException.
        return ((ConnectionSettingsCoroutine)this.r((s90)o, (Continuation)o2)).u(b74.a);
    }

    @NonNull
    @Override
    public final Continuation r(final Object o, @NonNull final Continuation continuation) {
        return new ConnectionSettingsCoroutine(this.activityHolder, continuation);
    }

    @Override
    public final Object u(@NonNull final Object o) {
        eq2.e0(o);
        ((AdmRepository)this.activityHolder.repoLazy.getValue()).post(new ResultState(9200));
        return b74.a;
    }
}
