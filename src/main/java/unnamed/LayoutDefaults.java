/*
 * Holds an int constant that the static initializer sets to zero.
 */
package unnamed;

public abstract class LayoutDefaults {
    public static final int DEFAULT_ZERO;

    static {
        DEFAULT_ZERO = 0;
        float first = DimensionTokens.first;
        float second = DimensionTokens.second;
    }
}
