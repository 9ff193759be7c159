/*
 * Wraps the keypad of the passcode screens: a GridLayout root holding ten digit keys, n0 to n9, as
 * FrameLayouts and a delete TextView, all looked up by id in the constructor.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.velveza.libraryasustorpasscodelock.R;

/** View binding of layout/layout_locked_keypad.xml: the digit keys (tag = digit) and delete. */
public final class LayoutLockedKeypadBinding {
    private final GridLayout rootView;
    public final FrameLayout n0, n1, n2, n3, n4, n5, n6, n7, n8, n9;
    public final TextView delete;

    private LayoutLockedKeypadBinding(GridLayout rootView) {
        this.rootView = rootView;
        n0 = rootView.findViewById(R.id.n0);
        n1 = rootView.findViewById(R.id.n1);
        n2 = rootView.findViewById(R.id.n2);
        n3 = rootView.findViewById(R.id.n3);
        n4 = rootView.findViewById(R.id.n4);
        n5 = rootView.findViewById(R.id.n5);
        n6 = rootView.findViewById(R.id.n6);
        n7 = rootView.findViewById(R.id.n7);
        n8 = rootView.findViewById(R.id.n8);
        n9 = rootView.findViewById(R.id.n9);
        delete = rootView.findViewById(R.id.delete);
    }

    public GridLayout getRoot() {
        return rootView;
    }

    public static LayoutLockedKeypadBinding bind(View rootView) {
        // The view must be the GridLayout root; any other type fails the cast.
        return new LayoutLockedKeypadBinding((GridLayout) rootView);
    }
}
