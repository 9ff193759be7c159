/*
 * Manages the caption row under a TextInputLayout, which holds an error view and a helper-text
 * view. getCaptionView maps caption state 1 to the error view and state 2 to the helper view, with
 * 0 meaning none. The row is created on the first addCaptionView and hidden once captionCount
 * drops back to zero. setCaptionState moves from one caption to another, either through an
 * AnimatorSet built by addFadeAnimators or at once, and then asks the input layout to refresh.
 * Durations and interpolators are resolved once from the theme in the constructor.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class HelperTextController {
    public ColorStateList captionColor;
    public Typeface captionTypeface;
    public LinearLayout captionLayout;
    /**
     * Number of caption views currently in the row; removeCaptionView hides the row when it
     * reaches zero.
     */
    public int captionCount;
    public FrameLayout captionSpacer;
    public AnimatorSet currentAnimator;
    /**
     * Caption shown now: 0 none, 1 error, 2 helper. The non-animated path of setCaptionState
     * updates it directly.
     */
    public int captionState;
    /**
     * Caption that should be shown next. It is compared with captionState to decide whether a
     * change is under way.
     */
    public int pendingState;
    public CharSequence errorText;
    public boolean errorEnabled;
    public AppCompatTextView errorView;
    public CharSequence hintText;
    public int errorTextAppearance;
    public int helperTextStyle;
    public ColorStateList errorTextColor;
    public CharSequence helperText;
    public boolean helperTextEnabled;
    public AppCompatTextView helperTextView;
    public int helperTextAppearance;
    public final Context context;
    public final TextInputLayout inputLayout;
    /**
     * Distance the incoming caption slides down from, starting at minus this value and ending at
     * 0.
     */
    public final float translationY;
    /**
     * The literal passed to resolveDuration with each attribute (217, 167, 167 ms) is the default
     * value for that call.
     */
    public final int inDuration;
    public final int outDuration;
    public final int fadeDuration;
    public final TimeInterpolator translationInterpolator;
    public final TimeInterpolator fadeInInterpolator;
    public final TimeInterpolator fadeOutInterpolator;

    public HelperTextController(TextInputLayout textInputLayout) {
        Context context = textInputLayout.getContext();
        this.context = context;
        this.inputLayout = textInputLayout;
        this.translationY = context.getResources().getDimensionPixelSize(Dimens.design_textinput_caption_translate_y);
        this.inDuration = MotionResolver.resolveDuration(context, Attrs.motionDurationShort4, 217);
        this.outDuration = MotionResolver.resolveDuration(context, Attrs.motionDurationMedium4, 167);
        this.fadeDuration = MotionResolver.resolveDuration(context, Attrs.motionDurationShort4, 167);
        this.translationInterpolator = MotionResolver.resolveInterpolator(context, Attrs.motionEasingEmphasizedDecelerateInterpolator, Interpolators.DECELERATE);
        LinearInterpolator linearInterpolator = Interpolators.LINEAR;
        this.fadeInInterpolator = MotionResolver.resolveInterpolator(context, Attrs.motionEasingEmphasizedDecelerateInterpolator, linearInterpolator);
        this.fadeOutInterpolator = MotionResolver.resolveInterpolator(context, Attrs.motionEasingLinearInterpolator, linearInterpolator);
    }

    public final void addCaptionView(AppCompatTextView view, int index) {
        // The row is built lazily: a horizontal LinearLayout, match-parent wide and wrap-content
        // tall, whose first child is a weight-1, zero-width FrameLayout that takes the leftover
        // width.
        if (this.captionLayout == null && this.captionSpacer == null) {
            Context context = this.context;
            this.captionLayout = new LinearLayout(context);
            this.captionLayout.setOrientation(0);
            this.inputLayout.addView(this.captionLayout, -1, -2);
            this.captionSpacer = new FrameLayout(context);
            this.captionLayout.addView(this.captionSpacer, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // Padding can only follow the edit text once it exists; adjustCaptionPadding returns
            // early otherwise.
            if (this.inputLayout.getEditText() != null) {
                adjustCaptionPadding();
            }
        }
        // Indexes 0 and 1 are stacked inside the flexible spacer. Every other index is appended to
        // the row at its wrapped size.
        if (index == 0 || index == 1) {
            this.captionSpacer.setVisibility(0);
            this.captionSpacer.addView(view);
        } else {
            this.captionLayout.addView(view, new LinearLayout.LayoutParams(-2, -2));
        }
        this.captionLayout.setVisibility(0);
        this.captionCount++;
    }

    /**
     * The row's start and end padding follow the edit text's padding. At a font scale of 1.3 or
     * more, fixed dimensions replace them and a larger top padding is used; bottom padding is
     * always 0.
     */
    public final void adjustCaptionPadding() {
        if (this.captionLayout == null || this.inputLayout.getEditText() == null) {
            return;
        }
        View editTextCopy = this.inputLayout.getEditText();
        Context context = this.context;
        boolean isFontScaleAtLeast1_3 = DisplayUtils.isFontScaleAtLeast1_3(context);
        View captionLayoutCopy = this.captionLayout;
        int i = Dimens.material_helper_text_font_1_3_padding_horizontal;
        WeakHashMap weakHashMap = ViewCompatState.viewMap;
        int drawableStart = editTextCopy.getPaddingStart();
        if (isFontScaleAtLeast1_3) {
            drawableStart = context.getResources().getDimensionPixelSize(i);
        }
        int milliseconds = Dimens.material_helper_text_font_1_3_padding_top;
        int resources = context.getResources().getDimensionPixelSize(Dimens.material_helper_text_default_padding_top);
        if (isFontScaleAtLeast1_3) {
            resources = context.getResources().getDimensionPixelSize(milliseconds);
        }
        int duration = editTextCopy.getPaddingEnd();
        if (isFontScaleAtLeast1_3) {
            duration = context.getResources().getDimensionPixelSize(i);
        }
        captionLayoutCopy.setPaddingRelative(drawableStart, resources, duration, 0);
    }

    public final void cancelAnimations() {
        AnimatorSet animatorSet = this.currentAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * i is the state this view represents, i2 the current state and i3 the target. Only an
     * existing, enabled view whose state is the current or the target one is animated. Example,
     * going from helper (2) to error (1): the helper view fades to 0 over fadeDuration, while the
     * error view waits fadeDuration, then fades to 1 over outDuration and slides from minus
     * translationY to 0 over inDuration. Going from 0 to 1 has no delay and no slide.
     */
    public final void addFadeAnimators(ArrayList arrayList, boolean z, AppCompatTextView textView1, int i, int i2, int i3) {
        float alpha;
        if (textView1 != null && z && (i == i3 || i == i2)) {
            boolean z2 = i == i3;
            if (z2) {
                alpha = 1.0f;
            } else {
                alpha = 0.0f;
            }
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(textView1, View.ALPHA, alpha);
            objectAnimatorOfFloat.setDuration(z2 ? this.outDuration : this.fadeDuration);
            objectAnimatorOfFloat.setInterpolator(z2 ? this.fadeInInterpolator : this.fadeOutInterpolator);
            if (i3 == i && i2 != 0) {
                objectAnimatorOfFloat.setStartDelay(this.fadeDuration);
            }
            arrayList.add(objectAnimatorOfFloat);
            if (i3 == i && i2 != 0) {
                ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(textView1, View.TRANSLATION_Y, -this.translationY, 0.0f);
                objectAnimatorOfFloat2.setDuration(this.inDuration);
                objectAnimatorOfFloat2.setInterpolator(this.translationInterpolator);
                objectAnimatorOfFloat2.setStartDelay(this.fadeDuration);
                arrayList.add(objectAnimatorOfFloat2);
            }
        }
    }

    /**
     * Any index other than 1 or 2 returns null, so callers must handle a missing view.
     */
    public final TextView getCaptionView(int index) {
        if (index != 1) {
            if (index != 2) {
                return null;
            }
            return this.helperTextView;
        }
        return this.errorView;
    }

    /**
     * The error text is cleared and any running animation is cancelled first. If the error was
     * showing, the target becomes the helper when it is enabled and non-empty, and none otherwise.
     * The animation check compares the error view's text with an empty string.
     */
    public final void refreshCaption() {
        this.errorText = null;
        cancelAnimations();
        if (this.captionState == 1) {
            if (this.helperTextEnabled && !TextUtils.isEmpty(this.helperText)) {
                this.pendingState = 2;
            } else {
                this.pendingState = 0;
            }
        }
        setCaptionState(this.captionState, this.pendingState, shouldAnimateCaption(this.errorView, ""));
    }

    public final void removeCaptionView(AppCompatTextView view, int index) {
        LinearLayout view2 = this.captionLayout;
        if (view2 == null) {
            return;
        }
        // Mirrors addCaptionView; if the spacer was never created, an index of 0 or 1 is removed
        // from the row instead.
        if ((index == 0 || index == 1) && this.captionSpacer != null) {
            this.captionSpacer.removeView(view);
        } else {
            view2.removeView(view);
        }
        int captionCount = --this.captionCount;
        // At zero the row becomes GONE, so it takes no space until a view is added again.
        if (captionCount == 0) {
            this.captionLayout.setVisibility(8);
        }
    }

    /**
     * No animation happens unless the layout is laid out and enabled. After that, it animates if
     * the view is missing, a state change is pending or the view's text differs; it returns false
     * only when the view already shows exactly this text and no change is pending.
     */
    public final boolean shouldAnimateCaption(AppCompatTextView view, CharSequence charSequence) {
        WeakHashMap weakHashMap = ViewCompatState.viewMap;
        if (!this.inputLayout.isLaidOut() || !this.inputLayout.isEnabled()) {
            return false;
        }
        if (view == null || this.pendingState != this.captionState || !TextUtils.equals(view.getText(), charSequence)) {
            return true;
        }
        return false;
    }

    /**
     * i is the current state, i2 the target and z whether to animate. Equal states return at once,
     * without the layout refresh at the end. On the animated path, captionState is not changed
     * here; the listener is given the target and both views.
     */
    public final void setCaptionState(int i, int i2, boolean z) {
        if (i == i2) {
            return;
        }
        if (z) {
            AnimatorSet animatorSet = new AnimatorSet();
            this.currentAnimator = animatorSet;
            ArrayList arrayList = new ArrayList();
            addFadeAnimators(arrayList, this.helperTextEnabled, this.helperTextView, 2, i, i2);
            addFadeAnimators(arrayList, this.errorEnabled, this.errorView, 1, i, i2);
            LazyKt.playTogether(animatorSet, arrayList);
            TextView view = getCaptionView(i);
            TextView view2 = getCaptionView(i2);
            animatorSet.addListener(new CaptionAnimatorListener(this, i2, view, i, view2));
            animatorSet.start();
        } else if (i != i2) {
            // Without animation, the target view is shown at full alpha and the old view is made
            // INVISIBLE. Leaving the error state also clears the error view's text.
            if (i2 != 0) {
                TextView view2 = getCaptionView(i2);
                if (view2 != null) {
                    view2.setVisibility(0);
                    view2.setAlpha(1.0f);
                }
            }
            if (i != 0) {
                TextView view3 = getCaptionView(i);
                if (view3 != null) {
                    view3.setVisibility(4);
                    if (i == 1) {
                        view3.setText((CharSequence) null);
                    }
                }
            }
            this.captionState = i2;
        }
        this.inputLayout.r();
        this.inputLayout.u(z, false);
        this.inputLayout.x();
    }
}
