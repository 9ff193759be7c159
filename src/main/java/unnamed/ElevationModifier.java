/*
 * Stores an elevation and an optional key and compares instances by both; its a method builds a
 * pd3 whose g holds an sn3 around a delegate chosen by looking the key up in the scope.
 */
package unnamed;

public final class ElevationModifier implements su0 {
    public final float elevation;
    public final Object key;

    public ElevationModifier(float elevation, Object key) {
        this.elevation = elevation;
        this.key = key;
    }

    @Override
    public final jb4 a(a64 scope) {
        Object key = this.key;
        be resolved;
        // A null key skips the lookup through scope.a.j.
        if (key == null) {
            resolved = null;
        } else {
            resolved = (be) scope.a.j(key);
        }

        int ignored = ib4.a;
        float elevation = this.elevation;
        // A resolved value yields pc3 with the elevation; a null key, or a lookup that gives null,
        // falls back to gd3 with the elevation alone.
        Object delegate = resolved != null ? new pc3(resolved, elevation) : new gd3(elevation);

        pd3 background = new pd3();
        background.g = new sn3(delegate);
        return background;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ElevationModifier) {
            ElevationModifier other = (ElevationModifier) object;
            if (this.elevation == other.elevation) {
                return pe1.m(other.key, this.key);
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        Object key = this.key;
        // A null key contributes 0 to the key part of the hash.
        return Float.hashCode(this.elevation) + dh0.b((key != null ? key.hashCode() : 0) * 31, 1.0F, 31);
    }
}
