/*
 * Builds two ciphers from one key, one with initial counter 1 and one with 0, and refuses
 * construction when the compatibility check fails.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public final class ChaCha20Poly1305Aead extends e1 {
    public final int variant;

    public ChaCha20Poly1305Aead(byte[] key, int variant) throws GeneralSecurityException {
        super(0);
        this.variant = variant;
        // Unless StringHashHelper.isCompatible(1) is true, the constructor throws
        // GeneralSecurityException and neither field is set.
        if (StringHashHelper.isCompatible(1)) {
            this.a = m(key, 1);
            this.b = m(key, 0);
            return;
        }
        throw new GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.");
    }

    @Override
    public final o00 m(byte[] key, int initialCounter) throws InvalidKeyException {
        // Only variant 0 passes 0 to bd1; every other value passes 1.
        switch (this.variant) {
            case 0:
                return new bd1(key, initialCounter, 0);
            default:
                return new bd1(key, initialCounter, 1);
        }
    }
}
