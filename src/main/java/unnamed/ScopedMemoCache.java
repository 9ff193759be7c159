/*
 * Keeps one content object per key. getOrCreateComposition reuses the stored entry while its index
 * and data match the call, and otherwise replaces the entry. In both cases the content is built
 * the first time it is asked for. lookupValue returns the data of a stored entry; on a miss it
 * asks the tracker's items for the key's position and requests that index.
 */
package unnamed;

public final class ScopedMemoCache {
    public final KeyedStore cache;
    public final CacheOwner owner;
    public final ValueProvider tracker;

    public ScopedMemoCache(CacheOwner owner, ValueProvider tracker) {
        this.owner = owner;
        this.tracker = tracker;
        long[] slots = TableDefaults.EMPTY_SLOTS;
        this.cache = new KeyedStore();
    }

    public final g21 getOrCreateComposition(int i, Object obj, Object obj2) {
        KeyedStore store = this.cache;
        MemoEntry entry = (MemoEntry) store.get(obj);
        // An entry is reused only when both the stored index and the data match the arguments; a
        // change in either one rebuilds the entry.
        if (entry != null && entry.index == i && pe1.m(entry.data, obj2)) {
            h30 content = entry.content;
            if (content != null) {
                return content;
            }
            // The content is built once and cached in entry.content, so later matching calls
            // return the same object.
            SwitchLambda lambda = new SwitchLambda(7, entry.cache, entry);
            h30 content2 = new h30(1403994769, lambda, true);
            entry.content = content2;
            return content2;
        }
        // The new entry overwrites any old one for this key, and the old entry's cached content is
        // dropped with it.
        MemoEntry entry2 = new MemoEntry(this, i, obj, obj2);
        store.put(obj, entry2);
        h30 content3 = entry2.content;
        if (content3 != null) {
            return content3;
        }
        SwitchLambda lambda2 = new SwitchLambda(7, this, entry2);
        h30 content4 = new h30(1403994769, lambda2, true);
        entry2.content = content4;
        return content4;
    }

    public final Object lookupValue(Object obj) {
        // A null key always returns null without touching the cache.
        if (obj == null) {
            return null;
        }
        MemoEntry entry = (MemoEntry) this.cache.get(obj);
        if (entry != null) {
            return entry.data;
        }
        IndexedItems items = (IndexedItems) this.tracker.provide();
        int index = items.keyIndex.indexOf(obj);
        // A key missing from keyIndex gives -1, so nothing is requested; any miss returns null.
        if (index != -1) {
            items.requestIndex(index);
        }
        return null;
    }
}
