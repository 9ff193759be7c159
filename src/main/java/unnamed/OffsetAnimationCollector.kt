/*
 * Runs a fling along the scroll orientation's axis and writes the leftover velocity back into the
 * shared holder. The starting speed comes from availableVelocity, not from the holder's current
 * value. The fling block runs in the fling handler's own coroutine context.
 */
package unnamed

class OffsetAnimationCollector(
    val scrollLogic: ScrollLogic,
    val velocityHolder: VelocityHolder,
    val availableVelocity: Long,
) {
    suspend operator fun invoke(scope: ScrollSession) {
        val logic = scrollLogic
        val flingScope = FlingScope(logic, scope)
        val flingHandler = logic.flingHandler
        val holder = velocityHolder
        val velocity = holder.value
        val orientation = logic.orientation
        val available = availableVelocity
        val initialVelocity = logic.reverseIfNeeded(
            if (orientation == ScrollOrientation.Horizontal) VelocityUtils.getX(available) else VelocityUtils.getY(available)
        )
        val consumed = CoroutineContextUtils.runWithContext(
            flingHandler.flingContext,
            FlingAnimationBlock(initialVelocity, flingHandler, flingScope, null),
        )
        // The fling result is cast to Number and passed through reverseIfNeeded, the same step
        // applied to the input velocity, so input and output use one sign convention.
        val remaining = logic.reverseIfNeeded((consumed as Number).toFloat())
        // Only the axis of the scroll orientation is replaced.
        holder.value = if (logic.orientation == ScrollOrientation.Horizontal) {
            VelocityUtils.copy(velocity, remaining, 0.0f, 2)
        } else {
            VelocityUtils.copy(velocity, 0.0f, remaining, 1)
        }
    }
}
