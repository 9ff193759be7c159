/*
 * Plays a flip animation on the activity's flip image and, when it ends, updates the shared static
 * DEFAULT_STATE from the view model and applies it to the activity. The image first shows the
 * current DEFAULT_STATE, then the inflated animator runs for 500 ms, and the status update waits
 * for the end callback.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity

class FlipAnimationCoroutine(private val activity: LockedVerifyActivity) {
    // 修改图片做为卡片动画


    fun flip() {

        val iivCurrentState = LockedVerifyActivity.DEFAULT_STATE
        val callback: () -> Unit = {
            activity.pinCodeViewModel.viewState.pinCode?.let {
                // DEFAULT_STATE is replaced only when a pin code is present; otherwise the
                // previous state is applied again.
                LockedVerifyActivity.DEFAULT_STATE = activity.pinCodeViewModel.viewState.pinVerifyStatus
            }
            activity.setPasscodeStatus(LockedVerifyActivity.DEFAULT_STATE)

        }//Callback at End :) 动画结束监听
        activity.binding.flipLayout.flipImage.apply {

            // Posted to the view's message queue, so the image change runs in a later pass rather
            // than inline.
            this.post(Runnable {
                setImageResource(LockedVerifyActivity.DEFAULT_STATE)
            })
            val anim = AnimatorInflater.loadAnimator(
                activity,//这里不能使用 this
                R.animator.flip
            ) as ObjectAnimator

            // The inflated animator has no target until one is set here.
            anim.target = this
            anim.setDuration(500L)
            anim.start()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    callback()
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationStart(p0: Animator) {

                }


            })
        }
    }

}
