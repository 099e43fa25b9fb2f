/*
 * An immutable pair of a key type and a feature type, used as a value object. Equality needs both
 * parts equal via Equality.equal, the hash combines both, and toString names each part.
 */
package app.internal;

import java.util.Arrays;

public final class FeatureKey {
    public final KeyType key;

    public final FeatureType feature;

    public FeatureKey(KeyType key, FeatureType feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof FeatureKey)) {
            return false;
        }

        FeatureKey other = (FeatureKey) o;
        return Equality.equal(key, other.key) && Equality.equal(feature, other.feature);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal keys hash alike.
        return Arrays.hashCode(new Object[]{key, feature});
    }

    @Override
    public final String toString() {
        Equality.Describer describer = new Equality.Describer(this);
        describer.add(key, "key");
        describer.add(feature, "feature");
        return describer.toString();
    }
}
