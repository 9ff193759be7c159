/*
 * Iterates in one of two modes chosen by the constructor. Kind 0 walks the source of a
 * TransformingSequence and passes each element through its transformer as it is requested. Kind 1
 * walks a view hierarchy depth first, returning each view before its children, and keeps the
 * parent iterators it must come back to on a stack held in source. Removal is unsupported in both
 * modes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TreeIterator implements Iterator, ReadOnlyMarker {
    public final int kind;
    public final Object source;
    public Iterator current;

    public TreeIterator(TransformingSequence tree) {
        this.kind = 0;
        this.source = tree;
        this.current = ((LazyItem) tree.source).iterator();
    }

    /**
     * The list starts empty and serves as the stack of parent iterators.
     */
    public TreeIterator(IndexedIterator initialIterator) {
        this.kind = 1;
        this.source = new ArrayList<>();
        this.current = initialIterator;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return current.hasNext();
            default:
                return current.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (kind) {
            case 0:
                return ((ContinuationCallback) ((TransformingSequence) this.source).transformer).invoke(current.next());
            default:
                Iterator childIterator = null;
                View view = (View) current.next();
                ArrayList arrayList = (ArrayList) this.source;
                if (view instanceof ViewGroup) {
                    childIterator = new IndexedIterator(2, (ViewGroup) view);
                }
                // A group with children saves the current iterator and descends, so the next call
                // returns its first child.
                if (childIterator != null && childIterator.hasNext()) {
                    arrayList.add(current);
                    current = childIterator;
                } else {
                    // Climb back to the nearest parent that still has children left.
                    while (!current.hasNext() && !arrayList.isEmpty()) {
                        // Pops saved parents until one has more views; if all are exhausted,
                        // current stays empty and hasNext becomes false. With root [A(B, C), D]
                        // the order is A, B, C, then the pop back to the root yields D.
                        current = (Iterator) CollectionOps.last(arrayList);
                        if (arrayList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        arrayList.remove(Checks.lastIndex(arrayList));
                    }
                }
                return view;
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
