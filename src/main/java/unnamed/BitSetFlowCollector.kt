package unnamed

/**
 * Yields every id held by [set]: the values of the array below the bound first,
 * then the set bits of the lower word and finally those of the upper word.
 */
class BitSetFlowCollector(private val set: LongIdSet) : suspend (YieldScope) -> Unit {
    override suspend fun invoke(collector: YieldScope) {
        val below = set.belowBound
        if (below != null) {
            for (word in below) {
                collector.yieldValue(word)
            }
        }
        // lower word: bit b stands for lowerBound + b
        var w = set.lowerBits
        var b = 0
        // A zero word is skipped without running 64 bit tests.
        if (w != 0L) {
            // Bits are tested from 0 upward, so each word yields its ids in ascending order.
            while (b < 64) {
                if ((w and (1L shl b)) != 0L) {
                    collector.yieldValue(set.lowerBound + b)
                }
                b++
            }
        }
        // upper word: bit b stands for lowerBound + b + 64
        w = set.upperBits
        b = 0
        if (w != 0L) {
            while (b < 64) {
                if ((w and (1L shl b)) != 0L) {
                    // With lowerBound 100, bit 3 of the upper word yields 167.
                    collector.yieldValue(set.lowerBound + b + 64L)
                }
                b++
            }
        }
    }
}
