/*
 * Immutable holder for a single Class object, so it can be passed around as a value.
 */
package unnamed;

public final class ClassRef {
    public final Class clazz;
    public ClassRef(Class clazz) {
        this.clazz = clazz;
    }
}
