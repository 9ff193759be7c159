/*
 * Walks a DataSet by index, from the starting index up to the exclusive lastIndex, returning one
 * ReadOnlyElement per step and rejecting remove. Construction records map.version, and each next
 * call compares the map's current version with it. A mismatch is reported through
 * CollectionHelper.concurrentModification.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlyIterator implements Iterator, MappedMarker {
    public final int kind;
    public final DataSet map;
    public final int lastIndex;
    public int index;
    /**
     * Version seen at construction; each element handed out carries this value.
     */
    public int expectedModCount;

    public ReadOnlyIterator(DataSet map, int index, int lastIndex) {
        this.kind = 0;
        this.map = map;
        this.lastIndex = lastIndex;
        this.index = index;
        this.expectedModCount = map.version;
        // A map that is being written when the iterator is made is reported immediately, not at
        // the first next call.
        if (map.writing) {
            CollectionHelper.concurrentModification();
        }
    }

    public ReadOnlyIterator(DataSet map, int lastIndex, ObjectSet keys, LibraryFactory factory) {
        this.kind = 1;
        this.map = map;
        this.lastIndex = lastIndex;
        this.index = map.version;
    }

    @Override
    public boolean hasNext() {
        switch (this.kind) {
            case 0:
                // lastIndex is exclusive.
                return this.index < this.lastIndex;
            default:
            case 1:
                throw null;
        }
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 0:
                DataSet map = this.map;
                if (map.version != this.expectedModCount) {
                    CollectionHelper.concurrentModification();
                }
                int start = this.index;
                // The index advances by the size of the group starting at start, so whole groups
                // are skipped; a start of 2 with a group size of 3 makes the next index 5.
                this.index = start + CollectionHelper.groupSize(map.groups, start);
                int modCount = this.expectedModCount;
                ReadOnlyElement element = new ReadOnlyElement(map, start, modCount);
                return element;
        }
        throw null;
    }

    @Override
    public void remove() {
        switch (this.kind) {
            case 0:
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
