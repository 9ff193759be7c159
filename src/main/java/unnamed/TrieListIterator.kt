package unnamed

import java.util.NoSuchElementException

class TrieListIterator<T>(root: Array<Any?>, index: Int, size: Int, var treeDepth: Int) :
    IndexedListIterator<T>(index, size, 0) {
    /**
     * One node per level: path[0] is the root and path[treeDepth - 1] is the leaf holding the
     * current element.
     */
    var path: Array<Any?> = arrayOfNulls<Any?>(treeDepth)
    var reachedEnd = index == size

    init {
        path[0] = root
        // At the end (index == size) the path points at element size - 1, so previous() can read
        // it without rebuilding.
        buildPath(index - if (reachedEnd) 1 else 0, 1)
    }

    /** Returns the current element pointed by the iterator. */
    fun currentElement(): T {
        // The low 5 bits pick the slot inside the leaf, e.g. index 70 gives 6.
        val localIndex = index and 0x1f
        @Suppress("UNCHECKED_CAST")
        return (path[treeDepth - 1] as Array<T>)[localIndex]
    }

    /** Fills [path] from level [startDepth] down to the leaf that holds the element at [index]. */
    fun buildPath(index: Int, startDepth: Int) {
        var shift = (treeDepth - startDepth) * 5
        var depth = startDepth
        while (depth < treeDepth) {
            @Suppress("UNCHECKED_CAST")
            path[depth] = (path[depth - 1] as Array<Any?>)[TrieUtils.indexSegment(index, shift)]
            shift -= 5
            depth++
        }
    }

    /** Rebuilds the levels of [path] that changed after the iterator moved by one position. */
    fun alignPathToIndex(bottomShift: Int) {
        // Count the levels whose segment of the index equals [bottomShift], i.e. that wrapped around.
        var sacrificedLevels = 0
        // Each low segment equal to bottomShift is a level that wrapped. With treeDepth 3 and one
        // match, only path[2] is rebuilt.
        while (TrieUtils.indexSegment(index, sacrificedLevels) == bottomShift) {
            sacrificedLevels += 5
        }
        if (sacrificedLevels > 0) buildPath(index, treeDepth - 1 - sacrificedLevels / 5 + 1)
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        val element = currentElement()
        // Past the last element the path is left on the final leaf.
        if (++index == size) {
            reachedEnd = true
            return element
        }
        alignPathToIndex(0)
        return element
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        index--
        return when {
            reachedEnd -> {
                reachedEnd = false
                currentElement()
            }
            else -> {
                alignPathToIndex(31)
                currentElement()
            }
        }
    }
}
