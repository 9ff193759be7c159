/*
 * A node of a vector tree holding a name, rotation, pivot, scale and translation values, clip path
 * data and a child list. equals and hashCode cover all of these fields, and iteration hands the
 * group to a new MultiSourceIterator on each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VectorGroup extends eb4 implements Iterable, ah1 {
    public final String name;
    public final float rotation;
    public final float pivotX;
    public final float pivotY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final List clipPathData;
    public final List children;

    /**
     * children is taken as an ArrayList but stored as a List.
     */
    public VectorGroup(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY, float translationX, float translationY, List clipPathData, ArrayList children) {
        this.name = name;
        this.rotation = rotation;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
        this.clipPathData = clipPathData;
        this.children = children;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof VectorGroup)) {
            return false;
        }
        VectorGroup vectorGroup = (VectorGroup) obj;
        if (!pe1.m(this.name, vectorGroup.name)) {
            return false;
        }
        // Floats are compared with ==, so a NaN field never equals itself and 0.0 equals -0.0.
        return this.rotation == vectorGroup.rotation && this.pivotX == vectorGroup.pivotX && this.pivotY == vectorGroup.pivotY && this.scaleX == vectorGroup.scaleX && this.scaleY == vectorGroup.scaleY && this.translationX == vectorGroup.translationX && this.translationY == vectorGroup.translationY && pe1.m(this.clipPathData, vectorGroup.clipPathData) && pe1.m(this.children, vectorGroup.children);
    }

    @Override
    public final int hashCode() {
        // Hashes the name, then folds each float in field order through HashHelper.combine with
        // 31, then adds clipPathData and children. Any field added to equals must also be folded
        // in here.
        return this.children.hashCode() + ((this.clipPathData.hashCode() + HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(this.name.hashCode() * 31, this.rotation, 31), this.pivotX, 31), this.pivotY, 31), this.scaleX, 31), this.scaleY, 31), this.translationX, 31), this.translationY, 31)) * 31);
    }

    @Override
    public final Iterator iterator() {
        return new MultiSourceIterator(this);
    }
}
