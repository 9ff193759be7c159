/*
 * A flow collector whose behaviour is picked by mode. In mode 0 it keeps one running child job:
 * each emitted value cancels and joins the previous job held in a shared ObjectRef, then launches
 * a new one in the given scope, so only the latest value's work keeps running. In any other mode,
 * values are interaction events that move three shared IntRef counters up or down. Each counter's
 * above-zero state is copied into one of the node's three flags, and gd0.I is called only when a
 * flag actually changes.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

class ScopedFlowCollector(
    private val first: Serializable,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Cancel and await the previous job before launching the next one.
                @Suppress("UNCHECKED_CAST")
                val monitorJob = first as Ref.ObjectRef<Job?>
                val oldJob = monitorJob.element
                if (oldJob != null) {
                    oldJob.cancel(ChildCancelledException())
                    // Joining before launching means the old job has finished before the new one
                    // starts.
                    oldJob.join()
                }
                @Suppress("UNCHECKED_CAST")
                val newJob = (second as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = dy(third as hy, fourth as FlowCollector<Any?>, value)
                )
                monitorJob.element = newJob
            }
            else -> {
                val interaction = value as be1?
                val thirdCount = third as Ref.IntRef
                val secondCount = second as Ref.IntRef
                val firstCount = first as Ref.IntRef
                when (interaction) {
                    is oo2 -> firstCount.element++
                    is po2 -> firstCount.element--
                    is no2 -> firstCount.element--
                    is q71 -> secondCount.element++
                    is r71 -> secondCount.element--
                    is ey0 -> thirdCount.element++
                    is fy0 -> thirdCount.element--
                }
                // A flag is on while its counter is above zero; for example, two oo2 events then
                // one po2 leave firstCount at 1, so v stays true.
                val firstActive = firstCount.element > 0
                val secondActive = secondCount.element > 0
                val thirdActive = thirdCount.element > 0
                val node = fourth as yd0
                var changed = false
                if (node.v != firstActive) {
                    node.v = firstActive
                    changed = true
                }
                if (node.w != secondActive) {
                    node.w = secondActive
                    changed = true
                }
                if (node.x != thirdActive) {
                    node.x = thirdActive
                    changed = true
                }
                if (changed) {
                    gd0.I(node)
                }
            }
        }
    }
}
