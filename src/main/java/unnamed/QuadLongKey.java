/*
 * Immutable key of four longs that compares field by field through b10.c and hashes by folding the
 * four values with the multiplier 31.
 */
package unnamed;

public final class QuadLongKey {
    public final long valueA;
    public final long valueB;
    public final long valueC;
    public final long valueD;

    public QuadLongKey(long valueA, long valueB, long valueC, long valueD) {
        super();
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && other instanceof QuadLongKey) {
            QuadLongKey key = (QuadLongKey) other;
            // Fields are compared in the order A, B, C, D, and the first mismatch returns false
            // without checking the rest.
            if (!b10.c(valueA, key.valueA)) {
                return false;
            } else if (!b10.c(valueB, key.valueB)) {
                return false;
            } else if (!b10.c(valueC, key.valueC)) {
                return false;
            } else {
                return b10.c(valueD, key.valueD);
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int color = b10.g;
        // valueA's Long.hashCode times 31 seeds the hash, h10.d folds in valueB and then valueC,
        // and valueD's hash is added last without a multiplier.
        int hashcode = Long.hashCode(valueA) * 31;
        hashcode = h10.d(valueB, hashcode, 31);
        hashcode = h10.d(valueC, hashcode, 31);
        return Long.hashCode(valueD) + hashcode;
    }
}
