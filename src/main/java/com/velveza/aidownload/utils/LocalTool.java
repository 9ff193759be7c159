/*
 * Builds one step of a spotlight-style guide overlay around a given view. It reads the view's size
 * and window position, inflates a mask layout, sets the description text and places it below the
 * view. It then configures a SpotTarget with a focus point and shape sizes. A TextInputEditText
 * gets a square spot, height by height, at its right end. Any other view gets a spot covering its
 * full width and height, both enlarged by needAppendLengthForShape.
 */
package com.velveza.aidownload.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velveza.aidownload.R;
import com.velveza.tool.SpotTarget;
import com.google.android.material.textfield.TextInputEditText;

public class LocalTool {
    public static SpotTarget buildSpotTarget(Context context, View targetView, float needAppendLengthForShape, String describeText, View.OnClickListener maskOnClick) {
        int[] targetViewLocation = new int[2];
        float width = targetView.getWidth();
        float height = targetView.getHeight();
        // refLength is the shorter side of the view; for a 300 by 80 view it is 80, and it is
        // passed as the third shape argument in both branches.
        float refLength = (width >= height) ? height : width;
        targetView.getLocationInWindow(targetViewLocation);

        FrameLayout guideBitmapLayout = new FrameLayout(context);
        View maskView = LayoutInflater.from(context).inflate(R.layout.mask_hint_text_center, guideBitmapLayout);

        TextView textHint = maskView.findViewById(R.id.text_hint_description);
        textHint.setText(describeText);
        // Puts the hint below the target: its top is the view's top in the window plus its height
        // plus the f96dp dimension, so a view at y 200 with height 80 puts the text at 280 plus
        // that gap.
        textHint.setY(targetViewLocation[1] + (int) height
                + (int) context.getResources().getDimension(R.dimen.f96dp));

        if (targetView instanceof TextInputEditText) {
            // The focus x is left + width - height/2, centering a square of side height on the
            // field's right end; a field at x 0, width 300, height 80, top 200 is focused at (260,
            // 240).
            return new SpotTarget.Builder()
                    .setMaskLayout(maskView)
                    .setMaskClickListener(maskOnClick)
                    .setFocusedLocation(targetViewLocation[0] + width - height / (float) 2, targetViewLocation[1] + height / (float) 2)
                    .setShape(height + needAppendLengthForShape, height + needAppendLengthForShape, refLength, Define.SPOTLIGHT_EFFECT_TIME_TARGET_SHAPE)
                    .build();
        } else {
            return new SpotTarget.Builder()
                    .setMaskLayout(maskView)
                    .setMaskClickListener(maskOnClick)
                    .setFocusedLocation(targetView)
                    .setShape(height + needAppendLengthForShape, width + needAppendLengthForShape, refLength, Define.SPOTLIGHT_EFFECT_TIME_TARGET_SHAPE)
                    .build();
        }
    }
}
