/*
 * Wraps one typeface value as a wy0 so that equality, hashing and toString all follow that
 * typeface; two instances holding equal typefaces are interchangeable as map keys.
 */
package unnamed;

public final class LoadedFontFamily extends wy0 {
    public final h41 typeface;

    public LoadedFontFamily(h41 typeface) {
        this.typeface = typeface;
    }

    @Override
    public final boolean equals(Object object) {
        // The same instance is equal at once; a null typeface field would make equals and hashCode
        // throw NullPointerException.
        if (this != object) {
            if (object instanceof LoadedFontFamily) {
                LoadedFontFamily other = (LoadedFontFamily) object;
                if (this.typeface.equals(other.typeface)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.typeface.hashCode();
    }

    @Override
    public final String toString() {
        return "LoadedFontFamily(typeface=" + this.typeface + ")";
    }
}
