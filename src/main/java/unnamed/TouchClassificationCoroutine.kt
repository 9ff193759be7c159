package unnamed

import android.os.Build
import android.view.MotionEvent

// Waits until all pointers are up and stores the outcome in [state]: the first change on release,
// Ignored on a deep press, None when a change is consumed or leaves the bounds.
suspend fun touchClassificationCoroutine(flow: TouchFlow, phase: TouchPhase, state: Ref) {
    var frame = flow.acqEvent(phase)
    while (true) {
        val changes = frame.changes
        val finger = changes.firstOrNull { !CoroutineBuilders.isChangedToUp(it) }
        // Every change is up, so the first change is recorded as the touch.
        if (finger == null) { state.value = TouchResult.Touch(changes[0]); return }
        // Deep-press classification is only checked on API 29 and above.
        val isStylusDeepPress = Build.VERSION.SDK_INT >= 29 &&
            frame.motionEvent?.let { it.inputEvent.motionEvent }?.classification ==
            MotionEvent.CLASSIFICATION_DEEP_PRESS
        if (isStylusDeepPress) {
            state.value = TouchResult.Ignored; return
        }
        for (change in changes) {
            if (change.isConsumed() || CoroutineBuilders.isOutOfBounds(change, flow.node.size, flow.touchPadding())) {
                state.value = TouchResult.None; return
            }
        }
        // A change consumed in the final pass also cancels the result, before waiting for the next
        // frame.
        val final = flow.acqEvent(TouchPhase.Final)
        if (final.changes.any { it.isConsumed() }) { state.value = TouchResult.None; return }
        frame = flow.acqEvent(phase)
    }
}
