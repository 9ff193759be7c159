// Stand-in for the Spotlight coach-mark library (not served here): only what com.velveza.tool calls.
package com.takusemba.spotlight.shape;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * The highlighted hole: a rectangle of the given height and width with rounded corners, centred on
 * the target, that opens over the given duration.
 */
public class RoundedRectangle {
    private final float mHeight;
    private final float mWidth;
    private final float mRadius;
    private final long mDuration;
    private final TimeInterpolator mInterpolator;

    public RoundedRectangle(float height, float width, float radius, long duration, TimeInterpolator interpolator) {
        mHeight = height;
        mWidth = width;
        mRadius = radius;
        mDuration = duration;
        mInterpolator = interpolator;
    }

    long getDuration() {
        return mDuration;
    }

    /**
     * Draws the hole at the point, opened by the fraction (0 to 1) of its duration.
     */
    void draw(Canvas canvas, PointF point, float fraction, Paint paint) {
        float value = mInterpolator.getInterpolation(fraction);
        float halfWidth = mWidth * value / 2;
        float halfHeight = mHeight * value / 2;
        canvas.drawRoundRect(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight,
                mRadius, mRadius, paint);
    }

    /**
     * Package bridge for {@link com.takusemba.spotlight.Spotlight}.
     */
    public static void drawShape(RoundedRectangle shape, Canvas canvas, PointF point, float fraction, Paint paint) {
        shape.draw(canvas, point, fraction, paint);
    }

    public static long durationOf(RoundedRectangle shape) {
        return shape.getDuration();
    }
}
