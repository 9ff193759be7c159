/*
 * Suspend block that reports an ApiError with code 9003 and message "Lost login information." to
 * the repository held lazily by filesOwner, then completes with Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class LostLoginCoroutine extends SuspendBlock implements BinaryFunction {
    public final TaskFilesOwner filesOwner;

    public LostLoginCoroutine(TaskFilesOwner filesOwner, Continuation continuation) {
        super(2, continuation);
        this.filesOwner = filesOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A resumed result that carries a failure is rethrown before any work is done.
        ResultChecks.throwOnFailure(result);
        AdmRepository repository = (AdmRepository) this.filesOwner.repository.getValue();

        ApiError error = new ApiError(9003, "Lost login information.");
        repository.report(error);
        return UnitResult.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; the new instance shares filesOwner.
        return new LostLoginCoroutine(filesOwner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance and runs its body directly with Unit as input, returning Unit.
        LostLoginCoroutine coroutine = (LostLoginCoroutine) this.create((CoroutineScope2) scope, (Continuation) continuation);
        UnitResult unit = UnitResult.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
