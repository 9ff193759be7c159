/*
 * Sums the results of a suspending transform applied to each input float.
 */
package unnamed

class FloatAccumulator(
    val index: Int,
    val source: suspend (Float) -> Float,
) {

    var total = 0f

    suspend fun accumulate(f: Float) {
        val value: Float = source(f)
        total += value
    }
}
