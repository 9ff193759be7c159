/*
 * Suspends a caller until a child's bounds are brought into view by the host's content node. It
 * returns at once when the bounds are unknown or already fully visible. Otherwise it suspends
 * without interception and makes a cancellable waiter. It puts a request into the node's shared
 * request vector, ordered by containment, and starts the animation if none is running. The
 * waiter's result decides whether run suspends or completes at once.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class BringIntoViewCoroutine(
  private val host: BringIntoViewHost,
  private val coordinates: ChildCoordinates,
  private val boundsProvider: BoundsProvider,
) {
  suspend fun run() {
    val node = host.contentNode
    val request = ChildBoundsRequest(host, coordinates, boundsProvider)
    // Bounds are read here to skip suspending entirely, and read again at 27 inside the
    // suspension, where null resumes the waiter at once.
    val bounds = request.currentBounds()
    if (bounds == null || node.isFullyVisible(bounds, node.viewportSize)) {
      return
    }
    return suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
      val waiter = CancellableWaiter(1, continuation.intercepted())
      waiter.initCancellability()
      val queued = BringIntoViewRequest(request, waiter)
      val queue = node.requestQueue
      val requests = queue.requests as RequestVector
      val current = request.currentBounds()
      if (current == null) {
        waiter.resumeWithValue(Unit)
      } else {
        waiter.invokeOnCancellation(QueuedAction(5, queue, queued))
        var inserted = false
        // Scans from the newest entry (last index) to the oldest. Example: current (10,10,20,20)
        // against existing (0,0,100,100) intersects to current, so the new request is inserted
        // just after it and the scan stops.
        for (index in requests.size - 1 downTo 0) {
          val existing = (requests.content[index] as BringIntoViewRequest).boundsSource.currentBounds()
          if (existing != null) {
            val overlap = current.intersect(existing)
            if (overlap == current) {
              requests.add(index + 1, queued)
              inserted = true
              break
            }
            // When the existing bounds do not lie inside the current ones either, the waiter at
            // this index is cancelled with the cause below. An existing request lying fully inside
            // the new bounds is left queued, and scanning goes on.
            if (overlap != existing) {
              val cause = CancellationException(
                "bringIntoView call interrupted by a newer, non-overlapping call"
              )
              // Cancels the request at this index once per step from the last index up to it.
              for (j in (requests.size - 1) downTo index) {
                (requests.content[index] as BringIntoViewRequest).waiter.cancel(cause)
              }
            }
          }
        }
        // With no containing request found, the new request goes to the front of the vector.
        if (!inserted) {
          requests.add(0, queued)
        }
        if (!node.isAnimationRunning) {
          node.launchAnimation()
        }
      }
      // Returning COROUTINE_SUSPENDED suspends run; anything else, such as after the resume at 29,
      // completes it with Unit.
      val result = waiter.getResult()
      if (result === COROUTINE_SUSPENDED) result else Unit
    }
  }
}
