/*
 * Carries a throwable alongside another context while every context operation (lookup, removal,
 * combining, folding) goes straight to the delegate, so the error never affects what those
 * operations return.
 */
package unnamed;

public final class ExceptionContext implements ContextBase {
    public final ContextBase delegate;
    public final Throwable error;

    public ExceptionContext(ContextBase delegate, Throwable error) {
        this.delegate = delegate;
        this.error = error;
    }

    @Override
    public final ContextBase minusKey(ContextKey key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final ContextBase plus(ContextBase context) {
        return this.delegate.plus(context);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return this.delegate.get(key);
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return this.delegate.fold(initial, operation);
    }
}
