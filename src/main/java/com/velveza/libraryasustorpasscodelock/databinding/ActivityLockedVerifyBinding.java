/*
 * Holds the views of the passcode verify screen: the same header, indicator and keypad
 * sub-bindings as the edit screen, but no toolbar. inflate builds the layout with a LinearLayout
 * root and binds each included layout by its id.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velveza.libraryasustorpasscodelock.R;

/** View binding of layout/activity_locked_verify.xml (LockedVerifyActivity). */
public final class ActivityLockedVerifyBinding {
    private final LinearLayout rootView;
    public final LayoutLockedHeaderBinding header;
    public final LayoutLockedIndicatorBinding indicator;
    public final LayoutLockedKeypadBinding keypad;

    private ActivityLockedVerifyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        header = LayoutLockedHeaderBinding.bind(rootView.findViewById(R.id.header));
        indicator = LayoutLockedIndicatorBinding.bind(rootView.findViewById(R.id.indicator));
        keypad = LayoutLockedKeypadBinding.bind(rootView.findViewById(R.id.keypad));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLockedVerifyBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; the caller sets getRoot as the content view.
        return new ActivityLockedVerifyBinding((LinearLayout) inflater.inflate(R.layout.activity_locked_verify, null, false));
    }
}
