/*
 * Puts three kinds of source behind one Iterator, and which constructor ran decides the kind. Kind
 * 0 walks a persistent hash map builder, kind 1 walks a hash trie map, and kind 2 walks the items
 * list of an ItemContainer. Every method switches on kind and forwards the call to the delegate.
 * The two map kinds answer hasNext from the delegate's hasMore field and support remove, while the
 * container kind is read-only.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MultiSourceIterator implements Iterator, IteratorMarker {
    public final int kind;
    public final Iterator delegate;

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return ((PersistentHashMapBuilderIterator) this.delegate).hasMore;
            case 1:
                return ((MapEntriesIterator) this.delegate).hasMore;
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return (Map.Entry) ((PersistentHashMapBuilderIterator) this.delegate).next();
            case 1:
                return (Map.Entry) ((MapEntriesIterator) this.delegate).next();
            default:
                // The cast makes an element that is not a ContainerItem fail here instead of later
                // in the caller.
                return (ContainerItem) this.delegate.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                ((PersistentHashMapBuilderIterator) this.delegate).remove();
                return;
            case 1:
                ((MapEntriesIterator) this.delegate).remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public MultiSourceIterator(gk2 persistentMap) {
        this.kind = 0;
        pe1.u(persistentMap, "builder");
        // Eight cursors are made in advance, each bound to this iterator, and all of them go to
        // the builder iterator for its trie walk.
        TrieCursor[] cursors = new TrieCursor[8];
        for (int i = 0; i < 8; i++) {
            cursors[i] = new BuilderEntryCursor(this);
        }
        this.delegate = new PersistentHashMapBuilderIterator(persistentMap, cursors);
    }

    public MultiSourceIterator(HashTrieMap map) {
        this.kind = 1;
        TrieCursor[] cursors = new TrieCursor[8];
        for (int i = 0; i < 8; i++) {
            cursors[i] = new EntryCursor(this);
        }
        this.delegate = new MapEntriesIterator(map, cursors);
    }

    public MultiSourceIterator(ItemContainer container) {
        this.kind = 2;
        // The list's iterator is taken once at construction, so it walks the list object the
        // container held at that moment.
        this.delegate = container.items.iterator();
    }
}
