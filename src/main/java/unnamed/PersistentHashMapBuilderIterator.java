/*
 * Iterator over a mutable hash-trie map builder that walks the trie through a path of cursors, one
 * per level. It compares builder.modCount with the count it last saw, so any change made outside
 * this iterator throws ConcurrentModificationException. next records the key it returns. remove
 * deletes that key through the builder and, when entries remain, searches the changed trie again
 * so that iteration resumes at the key that was due next before the removal.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public class PersistentHashMapBuilderIterator extends TrieIterator {
    public final HashMapBuilder builder;
    public int expectedModCount;
    public Object lastIteratedKey;
    public boolean nextWasInvoked;

    public PersistentHashMapBuilderIterator(HashMapBuilder builder, TrieNodeCursor[] path) {
        super(builder.root, path);
        Checks.checkParameter(builder, "builder");

        this.builder = builder;
        this.expectedModCount = builder.modCount;
    }

    // Moves the path so that it points at the given key again after a removal.
    public final void insertEntryAt(int index, PersistentHashMapNode node, Object key, int level, int keyHash, boolean isStartLookup) {
        TrieNodeCursor[] path = (TrieNodeCursor[]) this.path;
        // Each level uses 5 hash bits, so from level 7 (shift 35) the hash is exhausted and the
        // node is a collision node.
        int indexTransform = level * 5;
        if (indexTransform > 30) {
            // Collision node: scan its buffer for the key.
            TrieNodeCursor cursor = path[level];
            Object[] buffer = node.buffer;
            int length = buffer.length;
            cursor.buffer = buffer;
            cursor.dataSize = length;
            cursor.index = 0;
            while (true) {
                TrieNodeCursor current = path[level];
                if (Checks.areEqual(current.buffer[current.index], key)) {
                    break;
                }
                // Keys sit at even slots with their values right after them, so the scan steps by
                // 2; the key must be present in the buffer.
                path[level].index += 2;
            }

            this.index = level;

        } else {
            // Bit for this level's 5-bit segment of the hash; for example, segment 3 gives bitpos
            // 8.
            int bitpos = 1 << BitUtils.indexSegment(index, indexTransform);
            if (node.hasEntryAt(bitpos)) {
                int entryIndex = node.entryIndex(bitpos);
                // Slot the removed key occupied at this level; 0 disables the match when this is
                // not a start lookup.
                int bitpos2 = isStartLookup ? 1 << BitUtils.indexSegment(keyHash, indexTransform) : 0;
                // If the key sits where the removed key was and the level is shallower than the
                // current depth, the else branch copies just this key/value pair into the cursor
                // at depth this.index, keeping the path depth unchanged.
                if (bitpos != bitpos2 || level >= this.index) {
                    TrieNodeCursor cursor = path[level];
                    Object[] buffer = node.buffer;
                    // Two buffer slots per entry bit set in dataMap.
                    int dataSize = Integer.bitCount(node.dataMap) * 2;
                    Checks.checkParameter(buffer, "buffer");
                    cursor.buffer = buffer;
                    cursor.dataSize = dataSize;
                    cursor.index = entryIndex;
                    this.index = level;
                } else {
                    TrieNodeCursor cursor = path[this.index];
                    Object[] entry = new Object[]{node.buffer[entryIndex], node.buffer[entryIndex + 1]};
                    cursor.buffer = entry;
                    cursor.dataSize = 2;
                    cursor.index = 0;

                }

            } else {
                // The key lies in a child node: point this level's cursor at that child and
                // continue one level deeper.
                int nodeIndex = node.nodeIndex(bitpos);
                PersistentHashMapNode nextNode = node.nodeAt(nodeIndex);
                TrieNodeCursor cursor = path[level];
                Object[] buffer = node.buffer;
                int dataSize = Integer.bitCount(node.dataMap) * 2;
                Checks.checkParameter(buffer, "buffer");
                cursor.buffer = buffer;
                cursor.dataSize = dataSize;
                cursor.index = nodeIndex;
                this.insertEntryAt(index, nextNode, key, level + 1, keyHash, isStartLookup);
            }

        }
    }

    @Override
    public final Object next() {
        if (this.builder.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (!this.hasNext) {
            throw new NoSuchElementException();
        } else {
            TrieNodeCursor[] nodeArray = (TrieNodeCursor[]) this.path;
            int nodeIndex = this.index;
            TrieNodeCursor node = nodeArray[nodeIndex];
            // Keeps the key at the current cursor for remove before super.next advances.
            this.lastIteratedKey = node.buffer[node.index];
            this.nextWasInvoked = true;
            return super.next();
        }
    }

    @Override
    public final void remove() {
        // remove is allowed only once after each next.
        if (!this.nextWasInvoked) {
            throw new IllegalStateException();
        } else {
            boolean hasNext = this.hasNext;
            HashMapBuilder builder = this.builder;
            if (hasNext) {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                TrieNodeCursor[] nodeArray = (TrieNodeCursor[]) this.path;
                int nodeIndex = this.index;
                TrieNodeCursor node = nodeArray[nodeIndex];
                Object value = node.buffer[node.index];
                Object lastKey = this.lastIteratedKey;

                DiffCallbackFactory.asMutableMap(builder).remove(lastKey);

                // Hash of the key due next, used to find it again in the changed trie.
                int entryToInsertHash = value != null ? value.hashCode() : 0;
                PersistentHashMapNode root = builder.root;
                Object lastObjKey = this.lastIteratedKey;
                int lastObjKeyHash = lastObjKey != null ? lastObjKey.hashCode() : 0;
                this.insertEntryAt(entryToInsertHash, root, value, 0, lastObjKeyHash, true);

            } else {
                Object lastKeyObj = this.lastIteratedKey;

                DiffCallbackFactory.asMutableMap(builder).remove(lastKeyObj);

            }
            this.lastIteratedKey = null;
            this.nextWasInvoked = false;
            // Resyncs the count so this iterator's own removal does not trip the check in next.
            this.expectedModCount = builder.modCount;

        }
    }

}
