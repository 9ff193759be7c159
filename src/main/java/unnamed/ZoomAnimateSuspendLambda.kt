/*
 * Moves a scale held in state toward targetScale. Nothing happens when the two are already equal.
 * The value is set directly when animate is false or no spec is chosen; otherwise gd.c is called
 * with a spec taken from nn0.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ZoomAnimateSuspendLambda(
    private val state: gd,
    private val targetScale: Float,
    private val animate: Boolean,
    @Suppress("UNUSED_PARAMETER") reserved: hb0?,
    private val windowInsets: be1?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentScale = ((state.e as io3).getValue() as ik0).g

        if (ik0.a(currentScale, targetScale)) return

        if (!animate) {
            state.e(ik0(targetScale))
            return
        }

        // Only when ik0.a matches the current scale with 0.0f is a default created, and then it is
        // oo2(0L).
        val defaultAnimationSpec = if (ik0.a(currentScale, 0.0f)) {
            oo2(0L)
        } else if (ik0.a(currentScale, 0.0f)) {
            q71()
        } else if (ik0.a(currentScale, 0.0f)) {
            ey0()
        } else null

        // The incoming interaction decides the spec first, the one implied by the current scale second.
        val selectedAnimationSpec = when {
            windowInsets != null -> {
                // Any other non-null windowInsets type yields null here, so the value is set
                // directly without the default spec being consulted.
                if (windowInsets is oo2 || windowInsets is el0 || windowInsets is q71 || windowInsets is ey0) {
                    nn0.a
                } else null
            }
            defaultAnimationSpec != null -> {
                when (defaultAnimationSpec) {
                    is oo2,  is el0 -> nn0.b
                    is q71 -> nn0.c
                    is ey0 -> nn0.b
                    else -> null
                }
            }
            else -> null
        }

        if (selectedAnimationSpec != null) {
            gd.c(state, ik0(targetScale), selectedAnimationSpec, null, 12)
        } else {
            state.e(ik0(targetScale))
        }
    }
}
