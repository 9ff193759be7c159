/*
 * Holds resume state for MigrationStep.migrate. On resume it stores the result, sets the top bit
 * of label and calls migrate again with itself.
 */
package unnamed;

public final class ScopeContinuation extends Continuation2 {
    public MigrationStep owner;
    public Object result;
    public int label;
    public final MigrationStep scope;

    public ScopeContinuation(MigrationStep migrationStep, Continuation2 continuation2) {
        super(continuation2);
        this.scope = migrationStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.scope.migrate(null, this);
    }
}
