/*
 * Walks a persistent vector in both directions. Elements held in the trie come from a nested
 * TrieIterator; the rest come from the tail array, indexed relative to the trie size.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class PersistentVectorIterator extends TrieIteratorBase {
    public final Object[] tail;
    public final TrieIterator treeIterator;

    public PersistentVectorIterator(Object[] root, Object[] tail, int index, int size, int height) {
        super(index, size, 1);
        this.tail = tail;
        // Index of the first element stored in the tail
        int rootSize = (size - 1) & (-32);
        // Example: size 70 gives rootSize 64, so 64 elements are in the trie and 6 in the tail. A
        // start index of 66 is capped at 64, leaving the trie iterator at its end.
        this.treeIterator = new TrieIterator(root, index > rootSize ? rootSize : index, rootSize, height);
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            TrieIterator trieIterator = this.treeIterator;
            if (trieIterator.hasNext()) {
                this.index++;
                return trieIterator.next();
            }
            Object[] objArr = this.tail;
            int i = this.index;
            this.index = i + 1;
            // The tail slot is the overall index minus the trie size; for example, index 65 with
            // 64 trie elements reads tail[1].
            return objArr[i - trieIterator.size];
        }
        throw new NoSuchElementException();
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index;
            TrieIterator trieIterator = this.treeIterator;
            int i2 = trieIterator.size;
            // An index at or below the trie size means the element before the cursor is still in
            // the trie.
            if (i <= i2) {
                this.index = i - 1;
                return trieIterator.previous();
            }
            Object[] objArr = this.tail;
            int i3 = i - 1;
            this.index = i3;
            return objArr[i3 - i2];
        }
        throw new NoSuchElementException();
    }
}
