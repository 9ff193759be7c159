/*
 * Holds two shared constants: zero flags and a default size built by SizeConstraints.create(0, 0,
 * 15).
 */
package unnamed;

public abstract class Defaults {
    public static final int DEFAULT_FLAGS = 0;

    public static final long DEFAULT_SIZE = SizeConstraints.create(0, 0, 15);
}
