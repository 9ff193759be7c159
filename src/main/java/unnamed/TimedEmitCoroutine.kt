/*
 * Emits the receiving sample with its start time through timedScope, but only when the node is
 * enabled and has a timer sink.
 */
package unnamed

internal fun timedEmit(node: TimedNode): suspend SampleScope.(SampleTime) -> Unit = { startTime ->
        val sample = this

        if (node.isEnabled) {
            val timerSink = node.timerSink
            if (timerSink != null) {
                timedScope {
                    node.emitSample(sample, startTime, timerSink)
                }
            }
        }
    }
