/*
 * The static initializer sets basePadding to 0 and builds a colour from a fixed ARGB value. It
 * then runs the non-negative padding check on a direction of 0, where every comparison holds and
 * no exception is thrown.
 */
package unnamed;

public abstract class PaddingConstants {
    public static final int basePadding;

    static {
        basePadding = 0;
        ColorFactory.fromArgb(4284900966L);
        float direction = 0;
        boolean nonNegative = direction >= 0.0f;
        boolean allNonNegative = (direction >= 0.0f & nonNegative & (direction >= 0.0f) & (direction >= 0.0f)) == true;
        if (allNonNegative == false) {
            Checks.throwIllegalArgument("Padding must be non-negative");
        }
    }
}
