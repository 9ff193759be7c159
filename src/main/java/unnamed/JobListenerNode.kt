/*
 * A listener node attached to a job that removes itself on dispose, either from the job's state
 * field or from the node list that state holds. While the job has a single listener, the node
 * itself is the state; otherwise it sits in a list reachable through the state. The job field is
 * lateinit, so it must be set before dispose or toString runs. Subclasses decide cancellation
 * behaviour through invokesOnCancelling and onJobCancelled.
 */
package unnamed

abstract class JobListenerNode : LinkedListNode(), Disposable, IncompleteState {
    lateinit var job: JobImpl

    override val isActive: Boolean get() = true
    override val list: JobNodeList? get() = null

    override fun dispose() {
        val currentJob = job
        while (true) { // lock-free loop on the job state
            val state = JobImpl.stateUpdater.get(currentJob)
            if (state !is JobListenerNode) { // the state is no longer a single node
                if (state is IncompleteState && state.list != null) {
                    // unlink this node from the job's node list
                    while (true) {
                        val next = LinkedListNode.nextUpdater.get(this)
                        if (next is RemovedNode) return // already removed
                        if (next === this) return // not linked into a list
                        next as LinkedListNode
                        // The RemovedNode marker for next is cached on next, so repeated attempts
                        // reuse one marker.
                        var removed = LinkedListNode.removedRefUpdater.get(next) as RemovedNode?
                        if (removed == null) {
                            removed = RemovedNode(next)
                            LinkedListNode.removedRefUpdater.set(next, removed)
                        }
                        do {
                            // Swapping next for the marker logically deletes this node, and
                            // correctPrev then repairs the back links; if another thread changed
                            // next, the outer loop reads it again.
                            if (LinkedListNode.nextUpdater.compareAndSet(this, next, removed)) {
                                next.correctPrev()
                                return
                            }
                        } while (LinkedListNode.nextUpdater.get(this) === next)
                    }
                }
                return
            }
            if (state !== this) return // not our node -- already removed
            // When this node is the whole state, it is replaced by the empty active state; the
            // loop retries only while the state is still this node.
            do {
                if (JobImpl.stateUpdater.compareAndSet(currentJob, state, JobStates.emptyActive)) return // removed
            } while (JobImpl.stateUpdater.get(currentJob) === state)
        }
    }

    open val parent: JobHandle
        get() = job

    abstract fun invokesOnCancelling(): Boolean

    abstract fun onJobCancelled(cause: Throwable?)

    override fun toString(): String =
        "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}[job@${DebugStrings.hexAddress(job)}]"

}
