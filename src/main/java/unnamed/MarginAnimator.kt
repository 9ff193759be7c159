/*
 * Reacts to swipe state and slide fraction for an owner whose type is chosen by kind. Kind 0 only
 * cancels a dialog when the swipe state is 5, while every other kind ignores swipe state and moves
 * the top margin of its owner's container from 12 dp to 36 dp as the fraction goes from 0 to 1.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * Kind decides which type owner is cast to, so an owner of any other type fails with a
 * ClassCastException on the first cast.
 */
class MarginAnimator(private val kind: Int, private val owner: Any) : BaseAnimator() {
    override fun onSwipeState(view: View, state: Int) {
        when (kind) {
            0 -> {
                // state 5 dismisses the dialog
                if (state == 5) {
                    (owner as MonitoredActionSheetDialog).cancel()
                }
                return
            }
            else -> return
        }
    }

    override fun applyFraction(view: View, fraction: Float) {
        when (kind) {
            0 -> return
            1 -> {
                val layoutParams = (owner as SheetHolderA).mBinding.container.layoutParams as ViewGroup.MarginLayoutParams
                // Unit 1 is dp, so at density 3 this gives 36 px and the 36 dp end gives 108 px.
                val start = TypedValue.applyDimension(1, 12.0f, owner.resources().displayMetrics).toInt()
                val end = TypedValue.applyDimension(1, 36.0f, owner.resources().displayMetrics).toInt()
                // The interpolation is truncated toward zero: with start 36, end 108 and fraction
                // 0.5 the margin is 36 + 36 = 72 px, and fraction 0 or 1 gives exactly start or
                // end.
                val topMargin = start + ((end - start) * fraction).toInt()
                layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
                // Assigning the params back to the view makes it lay out again, so the new margin
                // appears.
                owner.mBinding.container.layoutParams = layoutParams
            }
            2 -> {
                val layoutParams = (owner as SheetHolderB).mBinding.container.layoutParams as ViewGroup.MarginLayoutParams
                val start = TypedValue.applyDimension(1, 12.0f, owner.resources().displayMetrics).toInt()
                val end = TypedValue.applyDimension(1, 36.0f, owner.resources().displayMetrics).toInt()
                val topMargin = start + ((end - start) * fraction).toInt()
                layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
                owner.mBinding.container.layoutParams = layoutParams
            }
            3 -> {
                val layoutParams = (owner as SheetHolderC).mBinding.container.layoutParams as ViewGroup.MarginLayoutParams
                val start = TypedValue.applyDimension(1, 12.0f, owner.resources().displayMetrics).toInt()
                val end = TypedValue.applyDimension(1, 36.0f, owner.resources().displayMetrics).toInt()
                val topMargin = start + ((end - start) * fraction).toInt()
                layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
                owner.mBinding.container.layoutParams = layoutParams
            }
            else -> {
                // Any kind above 3, or below 0, is treated as a SortSheetFragment owner.
                val layoutParams = (owner as SortSheetFragment).mBinding.container.layoutParams as ViewGroup.MarginLayoutParams
                val start = TypedValue.applyDimension(1, 12.0f, owner.resources().displayMetrics).toInt()
                val end = TypedValue.applyDimension(1, 36.0f, owner.resources().displayMetrics).toInt()
                val topMargin = start + ((end - start) * fraction).toInt()
                layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
                owner.mBinding.container.layoutParams = layoutParams
            }
        }
    }
}
