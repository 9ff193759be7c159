/*
 * Manages a growable array of subscriber slots under a lock on this instance, reusing freed slots
 * and optionally publishing the live subscriber count. allocateSlot and freeSlot are meant to be
 * paired: both change slotCount inside the lock, but adjust the count flow and resume waiting
 * continuations only after leaving it. Subclasses supply the slot and array factories.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

abstract class SlotBasedSharedFlow {

    var slots: Array<SharedFlowSlot?>? = null // allocated when needed
    var slotCount = 0 // number of allocated (!free) slots
    var nextSlotIndex = 0 // oracle for the next free slot index
    var subscriptionCountFlow: ReplaySharedFlow? = null // created on first use of subscriptionCount

    abstract fun createSlot(): SharedFlowSlot
    abstract fun createSlotArray(): Array<SharedFlowSlot?>

    val subscriptionCount: ReplaySharedFlow
        get() {
            synchronized(this) {
                val current = subscriptionCountFlow
                if (current != null) return current
                // The count flow replays the latest value to new collectors, buffers with no
                // practical limit, drops the oldest value on overflow, and starts with the current
                // slotCount.
                val updatedCount = ReplaySharedFlow(1, Int.MAX_VALUE, OverflowPolicy.DROP_OLDEST)
                updatedCount.tryEmit(slotCount)
                subscriptionCountFlow = updatedCount

                return updatedCount
            }
        }

    fun allocateSlot(): SharedFlowSlot {
        val subscriptionCount: ReplaySharedFlow?
        val slot = synchronized(this) {
            var curSlots = slots
            if (curSlots == null) {
                curSlots = createSlotArray()
                slots = curSlots
            } else if (slotCount >= curSlots.size) {
                // A full array doubles; for example, 2 taken slots grow it to 4, and the new
                // entries stay null until created below.
                slots = curSlots.copyOf(2 * curSlots.size)
                curSlots = slots!!
            }
            var index = nextSlotIndex
            var slot: SharedFlowSlot
            // The scan starts at the hint, wraps to zero at the end of the array and creates
            // missing slots lazily. It relies on a free slot existing once slotCount is below the
            // array size.
            while (true) {
                slot = curSlots[index]
                    ?: createSlot().also { curSlots[index] = it }
                index++
                if (index >= curSlots.size) index = 0
                if (slot.allocateLocked(this)) break // break when found and allocated free slot
            }
            nextSlotIndex = index
            slotCount++
            subscriptionCount = this.subscriptionCountFlow
            slot
        }
        // The count flow is updated only after the lock is released, so its emission does not run
        // while this object's lock is held.
        subscriptionCount?.increment(1)
        return slot
    }

    fun freeSlot(slot: SharedFlowSlot) {
        val subscriptionCount: ReplaySharedFlow?
        val resumes: Array<Continuation<Unit>?>
        synchronized(this) {
            slotCount--
            subscriptionCount = this.subscriptionCountFlow
            // Once no slots are in use, the search hint resets, so the next allocation starts at
            // index zero.
            if (slotCount == 0) nextSlotIndex = 0
            resumes = slot.freeLocked(this) // returns array of continuations to resume
        }
        // The continuations returned by freeLocked are resumed outside the lock.
        for (cont in resumes) cont?.resume(Unit) // resume them all
        subscriptionCount?.increment(-1)
    }
}
