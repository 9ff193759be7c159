/*
 * Turns a float into a vertical Offset, passes it through the suspend function stored in the
 * node's config, and returns the y of the result.
 */
package unnamed

class SliderValueCoroutine(private val owner: ScrollSemanticsHandler) {
    suspend operator fun invoke(f: Float): Float {
        // Throws IllegalStateException when no function is stored under IoDispatcher.key.
        val interceptor = owner.node.config.props[IoDispatcher.key] as (suspend (Offset) -> Offset)?
            ?: throw IllegalStateException("Required value was null.")
        val targetView = owner.node.config[ZoomTarget.key]
        val preZoomDelta = Offset(0.0f, f)
        val postZoomDelta = interceptor(preZoomDelta)
        return postZoomDelta.y
    }
}
