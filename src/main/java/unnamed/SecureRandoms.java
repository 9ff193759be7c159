/*
 * Returns a new byte array of the requested length filled by nextBytes on the SecureRandom taken
 * from the shared holder; a negative length throws NegativeArraySizeException.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandoms {
    public static final IndexedThreadLocal secureRandomHolder;

    static {
        secureRandomHolder = new IndexedThreadLocal(8);
    }

    public static byte[] randomBytes(int length) {
        byte[] result = new byte[length];
        ((SecureRandom) secureRandomHolder.get()).nextBytes(result);
        return result;
    }
}
