/*
 * Streams load hints for one load direction to a collector. Under the state holder's lock it
 * returns an empty flow if that direction has finished, and otherwise marks it pending. It then
 * picks the prepend or append hint channel and wraps that channel in two FlowStage layers keyed by
 * the generation id.
 */
package unnamed

class LoadHintsCollector(
    val snapshot: PageSnapshot,
    val loadType: LoadKind
) : suspend (HintCollector, Int) -> Unit {
    override suspend fun invoke(collector: HintCollector, generationId: Int) {
        val hints: HintFlow = run buildHints@{
            val stateHolder = snapshot.stateHolder
            val lock = stateHolder.lock
            lock.acquire()
            try {
                val loadStates = stateHolder.state.loadStates
                // A finished direction yields an empty ArrayFlow, so no hint channel is read.
                if (loadStates.stateOf(loadType) == IdleLoadState.FINISHED) {
                    return@buildHints ArrayFlow(3, arrayOf<LoadHint>())
                }
                // A failed state is kept rather than overwritten with PENDING.
                if (loadStates.stateOf(loadType) !is FailedLoadState) {
                    loadStates.setState(loadType, IdleLoadState.PENDING)
                }
            } finally {
                lock.release(null)
            }
            val hintState = snapshot.hintHandler.state as HintState
            // Only ordinals 1 and 2 have hint channels; any other kind throws.
            val source = when (loadType.ordinal) {
                1 -> (hintState.prependHints as HintChannel).flow
                2 -> (hintState.appendHints as HintChannel).flow
                else -> throw IllegalArgumentException("invalid load type for hints")
            }
            // Generation 0 gives 0 and any other generation gives 1; that count goes to the inner
            // FlowStage.
            val dropCount = if (generationId == 0) 0 else 1
            if (dropCount < 0) {
                throw IllegalArgumentException("Drop count should be non-negative, but had $dropCount")
            }
            FlowStage(FlowStage(source, dropCount, 0), generationId, 1)
        }
        // A FailedCollector rethrows its cause before any hint is collected.
        if (collector is FailedCollector) {
            throw collector.cause
        }
        hints.collect(collector)
    }
}
