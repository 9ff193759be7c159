/*
 * Holds alpha, visibility, visibility mode and motion progress read from a view's XML attribute
 * set. applyAttributes walks only the attributes present in the TypedArray, and each read defaults
 * to the field's current value. Attributes that are absent therefore keep whatever the fields held
 * before the call.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ViewPropertySet {
    public float alpha;
    public int visibility;
    public int visibilityMode;
    public float motionProgress;

    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.PropertySet);
        int n = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = obtainStyledAttributes.getIndex(i);
            if (attr == Styleable.PropertySet_android_alpha) {
                this.alpha = obtainStyledAttributes.getFloat(attr, this.alpha);
            } else if (attr == Styleable.PropertySet_android_visibility) {
                this.visibility = obtainStyledAttributes.getInt(attr, this.visibility);
                // The raw attribute value is used as an index into the table
                // androidx.constraintlayout.widget.d.d, and the table entry replaces it.
                this.visibility = androidx.constraintlayout.widget.d.d[this.visibility];
            } else if (attr == Styleable.PropertySet_visibilityMode) {
                this.visibilityMode = obtainStyledAttributes.getInt(attr, this.visibilityMode);
            } else if (attr == Styleable.PropertySet_motionProgress) {
                this.motionProgress = obtainStyledAttributes.getFloat(attr, this.motionProgress);
            }
        }
        // Recycling returns the TypedArray to the framework, so it must not be read after this
        // line.
        obtainStyledAttributes.recycle();
    }
}
