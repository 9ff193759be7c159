/*
 * Builds the shared hr3 SCOPE at class load from DefaultLocalProvider.w, after calling ld1.z with
 * DefaultLocalProvider.v.
 */
package unnamed;

public abstract class ScopeHolder {
    public static final hr3 SCOPE;

    static {
        ld1.z(DefaultLocalProvider.v);
        SCOPE = new hr3(DefaultLocalProvider.w);
    }
}
