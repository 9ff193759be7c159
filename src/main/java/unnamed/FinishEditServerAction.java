/*
 * Coroutine step that cancels and closes the edit-server screen. g builds a fresh copy bound to
 * the given continuation through r, then runs its u. u passes the result to eq2.e0 first, then
 * sets result 0 (RESULT_CANCELED) on the EditServerActivity held in activity.target and finishes
 * it.
 */
package unnamed;

import com.velveza.libraryasustorlogin.ui.kt.EditServerActivity;

import kotlin.coroutines.Continuation;

public final class FinishEditServerAction extends eu3 implements g21 {
    public final EditServerView activity;

    public FinishEditServerAction(EditServerView editServerView, Continuation continuation) {
        super(2, continuation);
        this.activity = editServerView;
    }

    @Override
    public final Object g(Object scope, Object completion) {
        // g never runs u on this instance: r creates a new one for the given continuation, and
        // b74.a is both the value passed to u and the value returned.
        FinishEditServerAction finishEditServerAction = (FinishEditServerAction) r((s90) scope, (Continuation) completion);
        b74 unit = b74.a;
        finishEditServerAction.u(unit);
        return unit;
    }

    @Override
    public final Continuation r(Object value, Continuation continuation) {
        return new FinishEditServerAction(this.activity, continuation);
    }

    @Override
    public final Object u(Object result) {
        eq2.e0(result);
        EditServerActivity editServerActivity = (EditServerActivity) this.activity.target;
        editServerActivity.setResult(0);
        editServerActivity.finish();
        return b74.a;
    }
}
