/*
 * Forwards one value to the collector by calling emit.
 */
package unnamed

internal suspend fun ValueCollector.processValue(value: Any?) {
    emit(value)
}
