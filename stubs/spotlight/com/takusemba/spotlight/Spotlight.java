// Stand-in for the Spotlight coach-mark library (not served here): only what com.velveza.tool calls.
package com.takusemba.spotlight;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.takusemba.spotlight.shape.RoundedRectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Dims the activity's window, opens a hole over each target in turn and shows the target's overlay
 * view on top; next() moves to the next target, finish() (or next() after the last) removes it.
 */
public class Spotlight {
    private final Activity mActivity;
    private final List<Target> mTargets;
    private final int mBackgroundColor;
    private final long mDuration;
    private final OnSpotlightListener mListener;
    private SpotlightView mView;
    private int mCurrent = -1;

    private Spotlight(Builder builder) {
        mActivity = builder.mActivity;
        mTargets = builder.mTargets;
        mBackgroundColor = builder.mBackgroundColor;
        mDuration = builder.mDuration;
        mListener = builder.mListener;
    }

    public void start() {
        mView = new SpotlightView(mActivity);
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mView.setAlpha(0f);
        mView.animate().alpha(1f).setDuration(mDuration).start();
        if (mListener != null) {
            mListener.onStarted();
        }
        next();
    }

    public void next() {
        if (mView == null) {
            return;
        }
        mCurrent++;
        if (mCurrent >= mTargets.size()) {
            finish();
            return;
        }
        // The stub swaps straight to the next target with no closing animation for the current
        // hole. The library first animates the current target's shape closed, then opens the next
        // one.
        mView.show(mTargets.get(mCurrent));
    }

    public void finish() {
        if (mView == null) {
            return;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mView);
        mView = null;
        if (mListener != null) {
            mListener.onEnded();
        }
    }

    private class SpotlightView extends FrameLayout {
        private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Target mTarget;
        private float mFraction = 1f;

        SpotlightView(Activity activity) {
            super(activity);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setClickable(true);
            mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void show(Target target) {
            removeAllViews();
            mTarget = target;
            if (target.mOverlay != null) {
                if (target.mOverlay.getParent() instanceof ViewGroup) {
                    ((ViewGroup) target.mOverlay.getParent()).removeView(target.mOverlay);
                }
                addView(target.mOverlay);
            }
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(RoundedRectangle.durationOf(target.mShape));
            animator.addUpdateListener(animation -> {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(mBackgroundColor);
            if (mTarget != null && mTarget.mShape != null) {
                int[] location = new int[2];
                getLocationInWindow(location);
                canvas.translate(-location[0], -location[1]);
                RoundedRectangle.drawShape(mTarget.mShape, canvas, mTarget.anchor(), mFraction, mHolePaint);
            }
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private List<Target> mTargets = new ArrayList<>();
        private int mBackgroundColor;
        private long mDuration;
        private OnSpotlightListener mListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTargets(List<Target> targets) {
            mTargets = targets;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder setDuration(long duration) {
            mDuration = duration;
            return this;
        }

        public Builder setOnSpotlightListener(OnSpotlightListener listener) {
            mListener = listener;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(this);
        }
    }
}
