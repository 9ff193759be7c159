package unnamed

class CodePointScanCoroutine(private val cache: UrlCache) {
  /**
   * Walks the slot metadata of the cached map and yields every occupied slot as an entry.
   */
  suspend fun scan(scope: ValueYieldScope) {
    val bytes = cache.entries.metadata
    // The last word scanned is at size - 2. With fewer than two words there is nothing to yield.
    val lastIndex = bytes.size - 2
    if (lastIndex < 0) return
    var i = 0
    while (true) {
      var data = bytes[i]
      // Skip words whose eight slots are all free.
      if (((data.inv() shl 7) and data and CONTINUATION_MASK) != CONTINUATION_MASK) {
        // Gives 8 for every word before lastIndex and 7 for the word at lastIndex, whose top byte
        // is not read.
        val maxByteCount = 8 - (i - lastIndex).inv().ushr(31)
        for (byteCount in 0 until maxByteCount) {
          if ((data and 0xFFL) < 128L) {
            // Word 2, byte 3 gives slot 19.
            val valueIndex = (i shl 3) + byteCount
            val map = cache.entries
            val builder = KeyValueEntry(2, map.keys[valueIndex], map.values[valueIndex])
            scope.yieldValue(builder)
          }
          data = data shr 8
        }
        if (maxByteCount != 8) return
      }

      if (i == lastIndex) return
      i++
    }
  }

  private companion object {
    /**
     * High bit of each of the eight bytes in a metadata word.
     */
    const val CONTINUATION_MASK: Long = -9187201950435737472L
  }
}
