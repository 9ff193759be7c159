package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

// Collects the shared source through a [FlowSink]; collection never completes normally.
class ThrottledFlowCollector(
    private val source: SharedFlow<Any?>,
    private val transform: JobStartCoroutine
) : Callback2 {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collection wraps the downstream collector in a new FlowSink with the same
        // transform.
        source.collect(FlowSink(collector, transform))
    }
}
