/*
 * Immutable value describing an AES-GCM-SIV key setup by key size in bytes and variant. Equality
 * and hash both use the two fields, and toString renders them in one line.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmSivParameters extends KeyParameters {

    public final int keySizeBytes;
    public final SivVariant variant;

    public AesGcmSivParameters(int keySizeBytes, SivVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AesGcmSivParameters)) {
            return false;
        }
        AesGcmSivParameters that = (AesGcmSivParameters) o;
        // A null or foreign argument fails the instanceof check and yields false, and the variant
        // is compared with ==, by identity.
        return that.keySizeBytes == this.keySizeBytes && that.variant == this.variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(keySizeBytes, variant);
    }

    @Override
    public String toString() {
        return ContentHashHelper.appendAndClose(new StringBuilder("AesGcmSiv Parameters (variant: ").append(variant).append(", "), keySizeBytes, "-byte key)");
    }
}
