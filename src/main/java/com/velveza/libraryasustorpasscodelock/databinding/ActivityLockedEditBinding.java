/*
 * Holds the views of the passcode edit screen, inflated from activity_locked_edit with a
 * LinearLayout root. The constructor looks up the toolbar and binds the shared header, indicator
 * and keypad sub-bindings from the included layouts by id; inflate is the only way to create one.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.velveza.libraryasustorpasscodelock.R;

/** View binding of layout/activity_locked_edit.xml (LockedEditActivity). */
public final class ActivityLockedEditBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final LayoutLockedHeaderBinding header;
    public final LayoutLockedIndicatorBinding indicator;
    public final LayoutLockedKeypadBinding keypad;

    private ActivityLockedEditBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        // Each included layout's root is found by its include id and wrapped by that layout's own
        // bind.
        header = LayoutLockedHeaderBinding.bind(rootView.findViewById(R.id.header));
        indicator = LayoutLockedIndicatorBinding.bind(rootView.findViewById(R.id.indicator));
        keypad = LayoutLockedKeypadBinding.bind(rootView.findViewById(R.id.keypad));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLockedEditBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must pass getRoot to
        // setContentView.
        return new ActivityLockedEditBinding((LinearLayout) inflater.inflate(R.layout.activity_locked_edit, null, false));
    }
}
