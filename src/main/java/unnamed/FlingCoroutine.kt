/*
 * Takes events from the owner's queue one at a time and passes each to owner.handleDelta, together
 * with the fling state and the lower and upper limits read through the owner's density object. The
 * loop suspends on receive between events. It clears owner.scrollJob and returns once the context
 * is no longer active. If any exception escapes, it clears owner.scrollJob as well and rethrows
 * the exception.
 */
package unnamed

class FlingCoroutine(
    private val owner: FlingOwner,
) {
    suspend operator fun CoroutineScope2.invoke() {
        try {
            if (!coroutineContext.isContextActive()) {
                owner.scrollJob = null
                return
            }

            var nextIteration = owner.eventQueue.receive()
            do {
                val event = nextIteration as s22
                val lowerLimit = (owner.density as xg0).q(FlingLimits.lower)
                val upperLimit = (owner.density as xg0).q(FlingLimits.upper)
                val flingState = owner.flingState as FlingState

                owner.handleDelta(flingState, event, lowerLimit, upperLimit)

                if (!coroutineContext.isContextActive()) {
                    owner.scrollJob = null
                    return
                }

                nextIteration = owner.eventQueue.receive()
            } while (true)
        } catch (ex: Throwable) {
            owner.scrollJob = null
            throw ex
        }
    }
}
