/*
 * Horizontal layout strategy for a carousel. It answers the parent LayoutStrategy's space, padding
 * and viewport queries from the wrapped CarouselLayoutManager. It also builds child rectangles on
 * the x axis, shifts children sideways and trims a child's bounds against two other rectangles.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutStrategy
        extends LayoutStrategy {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutStrategy(CarouselLayoutManager layoutManager) {
        super(0);
        this.layoutManager = layoutManager;
    }

    @Override // unnamed.LayoutStrategy
    public final int getEndSpace() {
        if (this.layoutManager.T0()) {
            return this.layoutManager.n;
        }
        return 0;
    }

    @Override // unnamed.LayoutStrategy
    public final int getStartSpace() {
        if (this.layoutManager.T0()) {
            return 0;
        }
        return this.layoutManager.n;
    }

    @Override // unnamed.LayoutStrategy
    public final int getPaddingStart() {
        return this.layoutManager.F();
    }

    @Override // unnamed.LayoutStrategy
    public final int getTotalSpace() {
        return this.layoutManager.n;
    }

    @Override // unnamed.LayoutStrategy
    public final int getStartOffset() {
        return 0;
    }

    @Override // unnamed.LayoutStrategy
    public final int getViewportEnd() {
        androidx.recyclerview.widget.k manager = this.layoutManager;
        return manager.o - manager.C();
    }

    @Override // unnamed.LayoutStrategy
    public final float getMarginSum(RecyclerView.LayoutParams layoutParams) {
        // Only horizontal margins are summed, since children are placed along the x axis.
        return layoutParams.rightMargin + layoutParams.leftMargin;
    }

    @Override // unnamed.LayoutStrategy
    public final RectF createRect(float height, float width, float top, float start) {
        return new RectF(start, 0.0f, width - start, height);
    }

    @Override // unnamed.LayoutStrategy
    public final void offsetChild(View child, Rect bounds, float left, float right) {
        // Moves the child so that bounds.left plus left lands on right. For example, bounds.left
        // 10, left 5 and right 30 shift it by 15; a fractional difference is truncated toward
        // zero.
        child.offsetLeftAndRight((int) ((right - (bounds.left + left))));
    }

    @Override // unnamed.LayoutStrategy
    public final void clampEdges(RectF childBounds, RectF left, RectF right) {
        // When left ends at or before right begins, the child's right edge is floored and pulled
        // in one more pixel, so 120.6 becomes 119; left is capped at the new right so the rect
        // never inverts.
        if (left.right <= right.left) {
            float scaledRight = childBounds.right;
            childBounds.right = ((float) Math.floor(scaledRight)) - 1.0f;
            childBounds.left = Math.min(childBounds.left, childBounds.right);
        }
        // Mirror case: left starting at or after right's end pushes the child's left edge to its
        // ceiling plus one, so 40.2 becomes 42.
        if (left.left >= right.right) {
            float scaledLeft = childBounds.left;
            childBounds.left = ((float) Math.ceil(scaledLeft)) + 1.0f;
            childBounds.right = Math.max(childBounds.right, childBounds.left);
        }
    }

    @Override // unnamed.LayoutStrategy
    public final void adjustBounds(RectF outBounds, RectF childBounds, RectF right) {
        float f = childBounds.left;
        float scaledLeft = right.left;
        // A child straddling right.left has both left edges moved right by the overlap; for
        // example, child left 10 and right.left 25 move both by 15.
        if (f < scaledLeft && childBounds.right > scaledLeft) {
            float offset = scaledLeft - f;
            outBounds.left += offset;
            childBounds.left += offset;
        }
        float scaledLeft2 = childBounds.right;
        float scaledRight = right.right;
        // A child straddling right.right loses the overhang from both right edges, but neither
        // edge drops below its own left edge.
        if (scaledLeft2 > scaledRight && childBounds.left < scaledRight) {
            float offset2 = scaledLeft2 - scaledRight;
            outBounds.right = Math.max(outBounds.right - offset2, outBounds.left);
            childBounds.right = Math.max(childBounds.right - offset2, childBounds.left);
        }
    }

    @Override // unnamed.LayoutStrategy
    public final void layoutChild(View child, int top, int childSpan) {
        int paddingStart = this.layoutManager.F();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        androidx.recyclerview.widget.k.N(child, top, paddingStart, childSpan,
                androidx.recyclerview.widget.k.z(child) + paddingStart + lp.topMargin + lp.bottomMargin);
    }
}
