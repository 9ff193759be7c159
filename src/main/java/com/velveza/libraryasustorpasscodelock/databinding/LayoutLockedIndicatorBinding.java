/*
 * Wraps the indicator row of the passcode screens: a LinearLayout with exactly four image views,
 * p1 to p4, found by id in bind, so the row shows four positions.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velveza.libraryasustorpasscodelock.R;

/** View binding of layout/layout_locked_indicator.xml: one dot per digit typed. */
public final class LayoutLockedIndicatorBinding {
    /**
     * The root is exposed as phContainer as well as through getRoot.
     */
    public final LinearLayout phContainer;
    public final ImageView p1;
    public final ImageView p2;
    public final ImageView p3;
    public final ImageView p4;

    private LayoutLockedIndicatorBinding(LinearLayout phContainer, ImageView p1, ImageView p2, ImageView p3,
                                         ImageView p4) {
        this.phContainer = phContainer;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    public LinearLayout getRoot() {
        return phContainer;
    }

    public static LayoutLockedIndicatorBinding bind(View rootView) {
        // The passed view must be the LinearLayout root itself, not a parent of it.
        return new LayoutLockedIndicatorBinding((LinearLayout) rootView, rootView.findViewById(R.id.p1),
                rootView.findViewById(R.id.p2), rootView.findViewById(R.id.p3), rootView.findViewById(R.id.p4));
    }
}
