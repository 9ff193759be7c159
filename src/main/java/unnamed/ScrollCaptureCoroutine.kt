/*
 * Copies the four edges of bounds into a ScrollRegion and asks the helper to capture an image for
 * the session over that region. It then hands the converted result to the consumer. A null session
 * is passed on unchanged.
 */
package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import java.util.function.Consumer

class ScrollCaptureCoroutine(

    private val helper: ScrollCaptureHelper,
    private val session: ScrollCaptureSession?,
    private val bounds: Rect,
    private val callback: Consumer<ScrollResult?>
) {
    suspend operator fun invoke() {
        val rectLeft = bounds.left
        val rectTop = bounds.top
        val rectRight = bounds.right
        val rectBottom = bounds.bottom

        val region = ScrollRegion(rectLeft, rectTop, rectRight, rectBottom)
        val result = helper.captureImage(session, region)
        callback.accept(result.toScrollResult())
    }
}
