/*
 * Boolean supplier over a CounterSource, with mode choosing the test. Mode 0 asks whether any
 * count is pending. Every other mode asks whether the pending count is below the size of capacity.
 */
package unnamed;

public final class PendingCountCondition extends LambdaBase implements ValueSupplier {
    public final int mode;
    public final CounterSource source;

    public PendingCountCondition(CounterSource source, int mode) {
        super(0);
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                return this.source.pendingCount() > 0;
            default:
                CounterSource source = this.source;
                // For example, pendingCount 3 with a capacity size of 4 yields true, and 4 yields
                // false.
                return source.pendingCount() < source.capacity.size();
        }
    }
}
