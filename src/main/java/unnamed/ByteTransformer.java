/*
 * Single-method contract turning a slice of a byte array into a byte array.
 */
package unnamed;

public interface ByteTransformer {
    byte[] transform(byte[] data, int offset, int length);
}
