/*
 * Exposes the DEFAULT EqualityPolicy as a shared static default value.
 */
package unnamed;

public abstract class Defaults2 {
    public static final EqualityPolicy DEFAULT_VALUE = EqualityPolicy.DEFAULT;
}
