/*
 * Wraps an mc3 with a non-negative count. a(n) folds a further count into a new wrapper rather
 * than changing this one, and iteration is delegated to a dm0 built from this instance.
 */
package unnamed;

import java.util.Iterator;

public final class LimitedSequence implements mc3, fm0 {
    public final int count;
    public final mc3 sequence;

    public LimitedSequence(mc3 sequence, int count) {
        pe1.u(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        // Negative counts are rejected, so no instance escapes with count below zero.
        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + ".").toString());
        }
    }

    @Override
    public final mc3 a(int n) {
        // Adds n to the existing count rather than nesting; if the int sum overflows to negative,
        // e.g. count Integer.MAX_VALUE and n 1, this instance is wrapped with n instead, and a
        // negative n on that path fails the constructor check.
        int positive = n + this.count;
        if (positive < 0) {
            return new LimitedSequence(this, n);
        }
        return new LimitedSequence(this.sequence, positive);
    }

    @Override
    public final Iterator iterator() {
        return new dm0(this);
    }
}
