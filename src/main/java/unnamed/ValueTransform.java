/*
 * A Transform with a single method that maps one value to another.
 */
package unnamed;

public interface ValueTransform extends Transform {
    Object transform(Object value);
}
