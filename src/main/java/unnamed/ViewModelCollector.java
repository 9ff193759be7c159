/*
 * Coroutine block holding a DataStoreOwner. invoke builds a fresh instance bound to the given
 * continuation and runs its body at once with Unit. The body rethrows a failed result and
 * otherwise returns Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ViewModelCollector extends SuspendBlock implements BiFunctionBlock {
    public final DataStoreOwner owner;

    public ViewModelCollector(DataStoreOwner owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    public final Object invoke(Object scope, Object continuation) {
        // Each call runs a new instance, leaving this one untouched.
        ViewModelCollector collector = (ViewModelCollector) create((TaskScope) scope, (Continuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    public final Continuation create(Object value, Continuation continuation) {
        return new ViewModelCollector(this.owner, continuation);
    }

    public final Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        this.owner.getClass();
        return UnitValue.INSTANCE;
    }
}
