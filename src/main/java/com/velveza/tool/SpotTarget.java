/*
 * Describes one highlighted spot for SpotLightTool. The Builder gathers an anchor (a view or x/y
 * coordinates), an optional overlay view with its click listener, and a rounded-rectangle shape
 * with an animation duration. build() turns these into a library Target, and SpotLightTool reads
 * it through the package-private getTarget.
 */
package com.velveza.tool;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.shape.RoundedRectangle;

/**
 * spot focused shape tool SDK wrapping.
 */
public class SpotTarget {

    private Target mTarget;

    private SpotTarget(Target target) {
        mTarget = target;
    }

    /**
     * Package-private, so only classes in this package, such as SpotLightTool's builder, can reach
     * the wrapped Target.
     */
    Target getTarget() {
        return mTarget;
    }

    /**
     * Builder to build {@link
     * SpotTarget}.
     */
    public static class Builder {
        private View mComponent;
        private View mMaskLayout;
        private View.OnClickListener mOnClickListener;
        private float mLocationX;
        private float mLocationY;
        private RoundedRectangle mRoundedRectangle;

        public Builder() {
            mComponent = null;
            mMaskLayout = null;
            mOnClickListener = null;
            mLocationX = 0f;
            mLocationY = 0f;
            // The default shape passes 100f for all three size arguments, a zero animation
            // duration and a decelerating interpolator.
            mRoundedRectangle = new RoundedRectangle(100f, 100f, 100f, (long) 0,
                    new DecelerateInterpolator());
        }

        /**
         * focused location by view
         *
         * @see SpotTarget.Builder#setFocusedLocation( float, float ).
         */
        public Builder setFocusedLocation(View view) {
            // A view anchor takes precedence in build(), but coordinates set earlier are kept
            // rather than cleared.
            mComponent = view;
            return this;
        }

        /**
         * focused location by location
         *
         * @see SpotTarget.Builder#setFocusedLocation( View view ).
         */
        public Builder setFocusedLocation(float location_x, float location_y) {
            // must reset component to null here, for the prevent the wrong case
            mLocationX = location_x;
            mLocationY = location_y;
            mComponent = null;
            return this;
        }

        /**
         * set mask layout
         */
        public Builder setMaskLayout(View maskLayout) {
            mMaskLayout = maskLayout;
            return this;
        }

        /**
         * set mask click listener
         */
        public Builder setMaskClickListener(View.OnClickListener listener) {
            mOnClickListener = listener;
            return this;
        }

        /**
         * set focused rectangle shape with animation
         */
        public Builder setShape(float height, float width, float diameter, Long duration) {
            mRoundedRectangle = new RoundedRectangle(height, width, diameter,
                    duration, new DecelerateInterpolator());
            return this;
        }

        /**
         * set focused circle shape with animation
         */
        public Builder setCircleShape(float diameter, Long duration) {
            // Uses the diameter for height, width and corner size alike, in place of the three
            // separate values that setShape takes.
            mRoundedRectangle = new RoundedRectangle(diameter, diameter, diameter,
                    duration, new DecelerateInterpolator());
            return this;
        }

        /**
         * build SpotTarget
         *
         * @return {@link com.velveza.tool.SpotTarget}
         */
        public SpotTarget build() {
            Target.Builder targetBuilder = new Target.Builder()
                    .setShape(mRoundedRectangle);
            // The overlay is set only when a mask view exists, so targets without one use the
            // library default.
            if (mMaskLayout != null)
                targetBuilder.setOverlay(mMaskLayout);

            // The view wins whenever one is set. The coordinates, which default to 0,0, are used
            // only after setFocusedLocation(float, float) or when no view was given.
            if (mComponent != null)
                targetBuilder.setAnchor(mComponent);
            else
                targetBuilder.setAnchor(mLocationX, mLocationY);

            // The listener is attached to the mask view itself when build() runs, so a null
            // listener clears any click handler it had. Without a mask view, the listener is
            // ignored.
            if (mMaskLayout != null)
                mMaskLayout.setOnClickListener(mOnClickListener);

            return new SpotTarget(targetBuilder.build());
        }

    }
}
