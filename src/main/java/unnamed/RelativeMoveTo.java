/*
 * Value object for a move by dx and dy. Equality, hashing and the text form are all based on both
 * offsets.
 */
package unnamed;

public final class RelativeMoveTo extends LazyValueBase {
    public final float dx;
    public final float dy;

    public RelativeMoveTo(float dx, float dy) {
        super(3);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeMoveTo)) {
            return false;
        }
        RelativeMoveTo relativeMoveTo = (RelativeMoveTo) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        return Float.compare(this.dx, relativeMoveTo.dx) == 0 && Float.compare(this.dy, relativeMoveTo.dy) == 0;
    }

    @Override
    public final int hashCode() {
        // The 31 multiplier makes the order matter: dx=1, dy=0 hashes differently from dx=0, dy=1.
        return Float.hashCode(this.dy) + (Float.hashCode(this.dx) * 31);
    }

    @Override
    public final String toString() {
        return StringAppends.appendAndClose(new StringBuilder("RelativeMoveTo(dx=").append(this.dx).append(""), this.dy, ')');
    }
}
