/*
 * Animates the timer state's slider helper toward the target value with the given motion spec;
 * scope is unused.
 */
package unnamed

class SliderValueUpdater(
    private val holder: HandlerTimer,
    private val target: Float,
    private val spec: MotionSpec
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        val sliderHelper = holder.state as SliderHelper
        sliderHelper.animateTo(target, spec)
    }
}
