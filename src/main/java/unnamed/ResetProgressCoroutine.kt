/*
 * Animates the holder's target, cast to FloatAnimator, to zero using the given transition spec.
 */
package unnamed

internal suspend fun StateHolder.resetProgress(dueDate: TransitionSpec) {
    (this.target as FloatAnimator).animateTo(0F, dueDate)
}
