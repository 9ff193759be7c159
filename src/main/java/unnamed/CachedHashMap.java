/*
 * Map that memoises its hash code. Each overridden mutator resets cachedHash to zero before
 * delegating to the parent, and hashCode recomputes from the parent only while the cache is zero.
 */
package unnamed;

public final class CachedHashMap<K, V> extends ArrayMessageMap<K, V> {
    public int cachedHash;

    public CachedHashMap(int capacity) {
        super(capacity);
    }

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final void putAll(ArrayMessageMap from) {
        this.cachedHash = 0;
        super.putAll(from);
    }

    @Override
    public final V removeAt(int index) {
        this.cachedHash = 0;
        return (V) super.removeAt(index);
    }

    @Override
    public final int hashCode() {
        // Zero also means "not computed", so a map whose real hash is zero is rehashed on every
        // call.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final V setValueAt(int index, V value) {
        this.cachedHash = 0;
        return (V) super.setValueAt(index, value);
    }

    @Override
    public final V put(K key, V value) {
        this.cachedHash = 0;
        return (V) super.put(key, value);
    }
}
