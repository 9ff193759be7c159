/*
 * An immutable list that keeps the elements before its last 32-aligned block in a trie of 32-way
 * arrays under root, and the remaining 1 to 32 elements in tail. A read descends the trie five
 * index bits per level, and iteration is handed to PersistentVectorIterator.
 */
package unnamed

class PersistentVector<T>(
    val root: Array<Any?>,
    val tail: Array<Any?>,
    override val size: Int,
    val shift: Int
) : AbstractList<T>() {

    init {
        require(size > 32) {
            "Trie-based persistent vector should have at least 33 elements, got $size"
        }
    }

    override fun get(index: Int): T {
        checkElementIndex(index, size)
        // Indices at or past the start of the last full 32-element block live in the tail
        val tailNode = if (((size - 1) and 0x1f.inv()) <= index) {
            tail
        } else {
            var node = root
            var currentShift = shift
            while (currentShift > 0) {
                node = node[indexAt(index, currentShift)] as Array<Any?>
                currentShift -= 5
            }
            node
        }
        // The low five bits pick the slot in the leaf; for example, index 70 reads slot 6.
        return tailNode[index and 0x1f] as T
    }

    override fun listIterator(index: Int): ListIterator<T> {
        checkPositionIndex(index, size)
        val rootSize = (shift / 5) + 1
        return PersistentVectorIterator(root, tail, index, size, rootSize)
    }
}
