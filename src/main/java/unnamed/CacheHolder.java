/*
 * Holds one shared CacheStore, created once at class load with capacity argument 25.
 */
package unnamed;

public final class CacheHolder {
    public static final CacheStore CACHE = new CacheStore(25);
}
