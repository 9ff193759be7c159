/*
 * Returns the current state if it is already a ConnectionError; otherwise runs probeConnection,
 * turns a thrown failure into ErrorResult with code -1, and then probes without forcing a refresh.
 */
package unnamed

class ConnectionProbe(private val owner: ConnectionChecker) {
    suspend operator fun invoke(): ProbeResult {
        val cs = owner.connectionState

        if (cs.currentState() is ConnectionError) return cs.currentState()

        runCatching { owner.probeConnection() }
            .onFailure { return ErrorResult(it, -1) }

        return owner.probe(forceRefresh = false)
    }
}
