/*
 * Packs two floats into one long, with x in the high 32 bits and y in the low 32, and does vector
 * arithmetic on packed values without allocating. An Offset instance wraps one packed long for
 * equality, hashing and printing. Every static method unpacks with intBitsToFloat, works on the
 * floats and repacks the raw bits.
 */
package unnamed;

public final class Offset {
    public final long packedValue;

    public Offset(long packedValue) {
        this.packedValue = packedValue;
    }

    /**
     * Mask bit 1 keeps x and bit 2 keeps y; a cleared component becomes 0.0f, so mask 2 on (3, 4)
     * gives (0, 4).
     */
    public static long copy(long value, int mask) {
        float x = (mask & 1) != 0 ? Float.intBitsToFloat((int) (value >> 32)) : 0.0f;
        float y = (mask & 2) != 0 ? Float.intBitsToFloat((int) (value & 0xffffffffL)) : 0.0f;
        // y is masked to 32 bits so that sign extension of a negative bit pattern cannot overwrite
        // the x bits.
        return (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    /**
     * Compares raw bits, so 0.0 and -0.0 differ, while NaNs with identical bits are equal.
     */
    public static final boolean areEqual(long first, long second) {
        return first == second;
    }

    /**
     * Euclidean length, for example (3, 4) gives 5.
     */
    public static final float getDistance(long value) {
        float x = Float.intBitsToFloat((int) (value >> 32));
        float y = Float.intBitsToFloat((int) (value & 0xffffffffL));
        return (float) Math.sqrt((y * y) + (x * x));
    }

    /**
     * Componentwise, for example (5, 7) minus (2, 3) gives (3, 4).
     */
    public static final long minus(long first, long second) {
        float x = Float.intBitsToFloat((int) (first >> 32)) - Float.intBitsToFloat((int) (second >> 32));
        float y = Float.intBitsToFloat((int) (first & 0xffffffffL)) - Float.intBitsToFloat((int) (second & 0xffffffffL));
        return (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static final long plus(long first, long second) {
        float x = Float.intBitsToFloat((int) (first >> 32)) + Float.intBitsToFloat((int) (second >> 32));
        float y = Float.intBitsToFloat((int) (first & 0xffffffffL)) + Float.intBitsToFloat((int) (second & 0xffffffffL));
        return (Float.floatToRawIntBits(y) & 0xffffffffL) | (((long) Float.floatToRawIntBits(x)) << 32);
    }

    /**
     * Scales both components, for example factor 2 on (3, 4) gives (6, 8).
     */
    public static final long timesScalar(float factor, long value) {
        float x = Float.intBitsToFloat((int) (value >> 32)) * factor;
        float y = Float.intBitsToFloat((int) (value & 0xffffffffL)) * factor;
        return (Float.floatToRawIntBits(y) & 0xffffffffL) | (((long) Float.floatToRawIntBits(x)) << 32);
    }

    public static String describe(long value) {
        // Both components set to NaN mark an unspecified offset.
        if ((0x7fffffff7fffffffL & value) != 9205357640488583168L) {
            return "Offset(" + HostListProvider.formatValue(Float.intBitsToFloat((int) (value >> 32))) + ", " + HostListProvider.formatValue(Float.intBitsToFloat((int) (value & 0xffffffffL))) + ")";
        }
        return "Offset.Unspecified";
    }

    @Override
    public final boolean equals(Object obj) {
        // Matches areEqual by comparing packed bits, not float values.
        return (obj instanceof Offset) && this.packedValue == ((Offset) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return describe(this.packedValue);
    }
}
