/*
 * Immutable record of a scroll offset packed in a long, the time it was seen, and whether to apply
 * it at once. accumulate merges two records into a new one. Equality, hashing and the text form
 * cover all three fields, with the offset handled through PackedOffset.
 */
package unnamed;

public final class MouseWheelScrollDelta {
    public final long value;
    public final long timeMillis;
    public final boolean shouldApplyImmediately;

    public MouseWheelScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
        this.value = value;
        this.timeMillis = timeMillis;
        this.shouldApplyImmediately = shouldApplyImmediately;
    }

    /**
     * Offsets add through PackedOffset.plus and the later time wins. This record's flag is kept
     * and the observed one's is dropped. Example: times 100 and 140 give 140.
     */
    public final MouseWheelScrollDelta accumulate(MouseWheelScrollDelta observed) {
        long value = PackedOffset.plus(this.value, observed.value);
        long time = Math.max(this.timeMillis, observed.timeMillis);
        return new MouseWheelScrollDelta(value, time, this.shouldApplyImmediately);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            boolean value = obj instanceof MouseWheelScrollDelta;
            if (value) {
                MouseWheelScrollDelta mDelta = (MouseWheelScrollDelta) obj;
                // Offsets compare through PackedOffset.areEqual, while time and flag must match
                // exactly.
                boolean offset = PackedOffset.areEqual(this.value, mDelta.value);
                if (offset) {
                    if (this.timeMillis == mDelta.timeMillis) {
                        if (this.shouldApplyImmediately == mDelta.shouldApplyImmediately) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines fields in the usual 31-multiplier chain: the value first, then the time through
        // ContentHashHelper.combine, then the flag added at the end.
        int hash = Long.hashCode(this.value) * 31;
        int hash2 = ContentHashHelper.combine(this.timeMillis, hash, 31);
        return Boolean.hashCode(this.shouldApplyImmediately) + hash2;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MouseWheelScrollDelta(value=");
        builder.append(PackedOffset.describe(this.value));
        builder.append(", timeMillis=");
        builder.append(this.timeMillis);
        builder.append(", shouldApplyImmediately=");
        builder.append(this.shouldApplyImmediately);
        builder.append(')');
        return builder.toString();
    }
}
