/*
 * Value pairing an API key with a Feature, with equality and hashing built from the same two
 * fields so that equal pairs hash alike.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import java.util.Arrays;

public final class FeatureKeyPair {
    public final ApiKey key;
    public final Feature feature;

    public FeatureKeyPair(ApiKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.add(this.key, "key");
        builder.add(this.feature, "feature");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // Hashes both fields in a fixed order; Arrays.hashCode accepts null fields.
        return Arrays.hashCode(new Object[] { this.key, this.feature });
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FeatureKeyPair)) {
            return false;
        } else {
            FeatureKeyPair pair = (FeatureKeyPair) other;
            // Only another FeatureKeyPair can be equal, compared field by field through
            // LangUtils.equal.
            return LangUtils.equal(this.key, pair.key) && LangUtils.equal(this.feature, pair.feature);
        }
    }
}
