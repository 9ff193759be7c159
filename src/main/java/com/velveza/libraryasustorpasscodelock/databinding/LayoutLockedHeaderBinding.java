/*
 * Wraps the header included in the passcode screens: a LinearLayout root with a prompt text and a
 * prompt image, both found by id in bind.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.libraryasustorpasscodelock.R;

/** View binding of layout/layout_locked_header.xml: the prompt image and text of the passcode screens. */
public final class LayoutLockedHeaderBinding {
    private final LinearLayout rootView;
    public final TextView prompt;
    public final ImageView promptImage;

    private LayoutLockedHeaderBinding(LinearLayout rootView, TextView prompt, ImageView promptImage) {
        this.rootView = rootView;
        this.prompt = prompt;
        this.promptImage = promptImage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutLockedHeaderBinding bind(View rootView) {
        // The cast fails with ClassCastException unless the bound view is a LinearLayout, so the
        // include id must point at this layout's root.
        return new LayoutLockedHeaderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.prompt), rootView.findViewById(R.id.prompt_image));
    }
}
