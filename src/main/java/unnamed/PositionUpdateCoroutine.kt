/*
 * Packs the raw float bits into one Long, X in the high half and Y in the low half, and applies
 * it.
 */
package unnamed

suspend fun positionUpdate(instance: PositionOwner, offsetX: Float, offsetY: Float) {
    val positionState = instance.positionState
    val packedPosition = (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xFFFFFFFFL)
    positionState.applyPosition(packedPosition)
}
