// Stand-in for the Spotlight coach-mark library (not served here): only what com.velveza.tool calls.
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.RoundedRectangle;

/**
 * One step of a spotlight: where the hole is, its shape, and the view shown over the dimmed screen.
 */
public class Target {
    final PointF mAnchor;
    final View mAnchorView;
    final RoundedRectangle mShape;
    final View mOverlay;

    private Target(PointF anchor, View anchorView, RoundedRectangle shape, View overlay) {
        mAnchor = anchor;
        mAnchorView = anchorView;
        mShape = shape;
        mOverlay = overlay;
    }

    /**
     * The centre of the hole in window coordinates.
     */
    PointF anchor() {
        if (mAnchorView == null) {
            return mAnchor;
        }
        int[] location = new int[2];
        mAnchorView.getLocationInWindow(location);
        return new PointF(location[0] + mAnchorView.getWidth() / 2f, location[1] + mAnchorView.getHeight() / 2f);
    }

    public static class Builder {
        private PointF mAnchor = new PointF(0f, 0f);
        private View mAnchorView;
        private RoundedRectangle mShape;
        private View mOverlay;

        public Builder setAnchor(View view) {
            mAnchorView = view;
            return this;
        }

        public Builder setAnchor(float x, float y) {
            mAnchor = new PointF(x, y);
            mAnchorView = null;
            return this;
        }

        public Builder setShape(RoundedRectangle shape) {
            mShape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            mOverlay = overlay;
            return this;
        }

        public Target build() {
            return new Target(mAnchor, mAnchorView, mShape, mOverlay);
        }
    }
}
