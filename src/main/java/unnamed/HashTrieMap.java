/*
 * Wraps a persistent hash trie node together with a stored entry count and exposes them through
 * the map interface. Lookups hash the key, with null hashed as 0, and pass the hash, 0 and the key
 * to the node. Entry, key and value views are new adapter objects built over this map on every
 * call. Equality against another trie map or its builder compares the trie nodes directly, with a
 * different value-equality mode for each, and any other map goes through the base comparison.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class HashTrieMap extends BaseMap {
    
    /**
     * Shared empty map: the empty node paired with a count of 0.
     */
    public static final HashTrieMap EMPTY = new HashTrieMap(PersistentHashMapNode.EMPTY, 0);
    
    public final PersistentHashMapNode node;
    /**
     * The count is stored, not computed, so getSize reads it directly and depends on the
     * constructor getting a matching count.
     */
    public final int size;
    
    public HashTrieMap(final PersistentHashMapNode node, int size) {
        super();
        this.node = node;
        this.size = size;
    }
    
    @Override
    public Set getEntries() {
        return new MapEntrySet(this, 0);
    }
    
    @Override
    public Set getKeys() {
        return new MapEntrySet(this, 1);
    }
    
    @Override
    public int getSize() {
        return this.size;
    }
    
    @Override
    public boolean containsKey(final Object o) {
        int hashCode;
        if (o != null) {
            hashCode = o.hashCode();
        }
        else {
            hashCode = 0;
        }
        return this.node.containsKey(hashCode, 0, o);
    }
    
    @Override
    public Object get(final Object o) {
        int hashCode;
        if (o != null) {
            hashCode = o.hashCode();
        }
        else {
            hashCode = 0;
        }
        return this.node.get(hashCode, 0, o);
    }
    
    @Override
    public Collection getValues() {
        return new ItemAdapter(1, this);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map)) {
            return false;
        }
        // Maps of different sizes are rejected before any node walk.
        if (this.getSize() != ((Map) o).size()) {
            return false;
        }
        // compare trie nodes directly when the other map shares the same structure
        if (o instanceof HashTrieMap) {
            return this.node.contentEquals(((HashTrieMap) o).node, ValueEquality.FOR_MAP);
        }
        if (o instanceof HashTrieMapBuilder) {
            return this.node.contentEquals(((HashTrieMapBuilder) o).node, ValueEquality.FOR_BUILDER);
        }
        return super.equals(o);
    }
}
