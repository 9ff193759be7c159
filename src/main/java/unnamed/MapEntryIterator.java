/*
 * Fail-fast iterator over an OrderedSetBuilder. It snapshots the backing hash map's modCount,
 * rejects next after any outside change, and allows one remove per next.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public final class MapEntryIterator extends OrderedSetIterator {
    public Object lastReturned;
    public boolean canRemove;
    public final OrderedSetBuilder map;

    public int expectedModCount;

    public MapEntryIterator(OrderedSetBuilder builder) {
        super(builder.firstElement, builder.hashMapBuilder, 0);
        this.map = builder;
        this.expectedModCount = builder.hashMapBuilder.modCount;
    }

    @Override
    public final Object next() {
        // Any structural change since construction or since the last remove throws here, before
        // the iterator advances.
        if (this.map.hashMapBuilder.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        Object result = super.next();
        this.lastReturned = result;
        this.canRemove = true;
        return result;
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        Object lastReturned = this.lastReturned;
        OrderedSetBuilder map = this.map;

        DiffCallbackFactory.asMutableCollection(map).remove(lastReturned);
        this.lastReturned = null;
        canRemove = false;
        // Resynchronizes the snapshot, because this iterator's own removal changed modCount.
        this.expectedModCount = map.hashMapBuilder.modCount;
        // Steps the inherited index back by one to account for the removed element.
        this.index--;
    }
}
