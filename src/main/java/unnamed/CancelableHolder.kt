/*
 * Holds an untyped target and a boolean flag whose meaning depends on the method called. The flag
 * serves as a cancellation mark for a CancellationSignal, a fallback text direction and an enable
 * switch for flinging. It is also a reentrancy guard while a menu closes or a buffer is recycled,
 * and a branch choice on server selection. Each method casts target to the type it needs, so a
 * holder must be built with a target matching the methods that will be called on it.
 */
package unnamed

import android.os.CancellationSignal
import android.os.Handler
import androidx.appcompat.widget.ActionMenuView
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity

class CancelableHolder @JvmOverloads constructor(
  @JvmField var target: Any? = null,
  @JvmField var canceled: Boolean = false
) : ServerSelectListener, MenuCallback {

  constructor(algorithm: DirectionAlgorithm, canceled: Boolean) : this(algorithm as Any?, canceled)

  /**
   * Only the first call cancels: the flag is checked and set under the lock, but the signal's
   * cancel runs outside it so the lock is not held during that call.
   */
  fun cancel() {
    val signal = synchronized(this) {
      if (canceled) return
      canceled = true
      target as CancellationSignal?
    }
    try {
      signal?.cancel()
    } finally {
      // Wake up threads waiting on this holder, also when cancelling failed.
      synchronized(this) { (this as java.lang.Object).notifyAll() }
    }
  }

  val isCanceled: Boolean
    get() = canceled

  /**
   * Determines from the first strong character among the first [start] characters of [text]
   * whether the text is right-to-left; falls back to [isCanceled] when undecided.
   */
  fun isRtlRun(start: Int, text: CharSequence?): Boolean {
    // Throws when text is null, start is negative, or start is larger than the text length.
    if (text == null || start < 0 || text.length - start < 0) {
      throw IllegalArgumentException()
    }

    // Without an algorithm target, the flag alone gives the answer.
    val algorithm = target as DirectionAlgorithm?
    if (algorithm == null) {
      return isCanceled
    }

    // 0 = right-to-left, 1 = left-to-right, 2 = not decided yet
    var result = 2
    var i = 0
    // Stops at the first strong character. Example: text "1a" with start 2: '1' is a number and
    // leaves 2, 'a' gives 1, so the result is false.
    while (i < start && result == 2) {
      result = when (Character.getDirectionality(text[i])) {
        Character.DIRECTIONALITY_LEFT_TO_RIGHT,
        Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
        Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
        Character.DIRECTIONALITY_RIGHT_TO_LEFT,
        Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
        Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
        Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
        else -> 2
      }
      i++
    }
    return when (result) {
      0 -> true
      1 -> false
      else -> this.isCanceled
    }
  }

  /**
   * Returns the part of [offsetY] that is left after flinging, or zero when disabled.
   */
  suspend fun scrollIntoView(offsetX: Long, offsetY: Long): FlingVelocity {
    var remaining = 0L
    // When the flag is false nothing is flung and the result is zero.
    if (this.canceled) {
      val controller = target as ScrollController
      // While a fling is already running nothing is consumed, so all of offsetY remains.
      val consumed = if (controller.isFlinging) {
        0L
      } else {
        controller.performFling(offsetY).packedValue
      }
      remaining = FlingVelocity.subtract(offsetY, consumed)
    }
    return FlingVelocity(remaining)
  }

  override fun closeMenu(menu: PanelMenu, closeAll: Boolean) {
    val host = this.target as ToolbarMenuHost
    // The flag makes a nested call during closing return early; it is cleared at 168 after the
    // window callback has run.
    if (this.canceled) return
    this.canceled = true
    val menuView: ActionMenuView? = host.decorToolbar.toolbar.g
    if (menuView != null) {
      val presenter = menuView.z
      if (presenter != null) {
        presenter.c()
        val popup = presenter.z
        if (popup != null && popup.isShowing()) {
          popup.popupWindow.dismiss()
        }
      }
    }
    // 108: the support action bar panel
    host.windowCallback.onPanelClosed(108, menu)
    this.canceled = false
  }

  @Synchronized
  fun postMessage(resource: ReadOnlyBufferResult, forcePost: Boolean) {
    // Recycles directly unless the flag is set or forcePost is true; then the resource is posted
    // to the handler as message 1. The flag is raised during recycling, so a call made then posts
    // instead.
    if (!canceled && !forcePost) {
      this.canceled = true
      resource.recycle()
      this.canceled = false
    } else {
      (this.target as Handler).obtainMessage(1, resource)
        .sendToTarget()
    }
  }

  override fun onServerSelected() {
    val selectedServer =
      (this.target as ServerManagerActivity)
    // The flag chooses between starting server selection with a ServerSelectCallback and only
    // dismissing the loading dialog.
    if (canceled) {
      NasServerManagerActivity.getInstance().onSelectServer(
        selectedServer.applicationContext, ServerSelectCallback(selectedServer)
      )
      return
    }
    selectedServer.dismissLoadingDialog()
  }

  override fun onMenuOpened(menu: PanelMenu): Boolean {
    (target as ToolbarMenuHost).windowCallback.onMenuOpened(108, menu)
    // Always reports the menu as handled after forwarding it with panel id 108.
    return true
  }
}
