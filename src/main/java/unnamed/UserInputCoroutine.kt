/*
 * Starts a scroll at user-input priority that runs a UserInputScrollAction with the given delay.
 */
package unnamed

internal suspend fun ScrollOwner.userInput(delayMs: Long) {
    scrollController.scroll(MutationPriority.UserInput, UserInputScrollAction(delayMs, null))
}
