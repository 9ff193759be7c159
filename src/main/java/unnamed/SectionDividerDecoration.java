/*
 * Decorates a RecyclerView by reserving 1 pixel below each item in a and drawing a 1-wide line in
 * b under visible rows, between the left and right padding. An optional SectionLookup suppresses
 * lines next to rows of view type 0.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionDividerDecoration extends androidx.recyclerview.widget.h {
    public int dividerColor = -7829368;
    /**
     * When null, every gap between visible children gets a line.
     */
    public SectionLookup sectionLookup = null;

    @Override
    public final void a(Rect rect, View view, RecyclerView recyclerView, RecyclerState state) {
        super.a(rect, view, recyclerView, state);
        // Only the bottom offset is overwritten after super, leaving 1 pixel below each item for
        // the line.
        rect.bottom = 1;
    }

    @Override
    public final void b(Canvas canvas, RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0 && childCount != 0) {
            int paddingLeft = recyclerView.getPaddingLeft();
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            // The loop stops at childCount - 1, so the last visible child never gets a line; 5
            // children draw at most 4.
            for (int i = 0; i < childCount - 1; i++) {
                // No divider on a section header row or on the row just before one.
                boolean skip = false;
                SectionLookup lookup = this.sectionLookup;
                if (lookup != null) {
                    SectionListHost host = lookup.owner;
                    LinearLayoutManager layoutManager = host.layoutManager;
                    // Turns the child index into an adapter position by adding the layout
                    // manager's P0(), or 0 when there is no layout manager.
                    int position = (layoutManager != null ? layoutManager.P0() : 0) + i;
                    // Skips when e reports 0 for this position or for the next one. With no next
                    // position it skips when the position is at or past c() - 1; for example, with
                    // c() of 10, position 9 is skipped.
                    if (host.getAdapter().e(position) == 0 || (position + 1 < host.getAdapter().c() ? host.getAdapter().e(position + 1) == 0 : position >= host.getAdapter().c() - 1)) {
                        skip = true;
                    }
                }
                if (!skip) {
                    View childAt = recyclerView.getChildAt(i);
                    // Adds the bottom margin so the line sits below the margin rather than at the
                    // view's edge.
                    int bottom = childAt.getBottom() + ((RecyclerView.LayoutParams) childAt.getLayoutParams()).bottomMargin;
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(this.dividerColor);
                    paint.setStrokeWidth(1);
                    float f = bottom;
                    canvas.drawLine(paddingLeft, f, width, f, paint);
                }
            }
        }
    }
}
