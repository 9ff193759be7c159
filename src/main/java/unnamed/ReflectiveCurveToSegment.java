/*
 * An immutable vector path segment holding two points, (x1, y1) and (x2, y2), with value equality,
 * hashing and a readable text form.
 */
package unnamed;

public final class ReflectiveCurveToSegment extends LazyValueBase {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public ReflectiveCurveToSegment(float x1, float y1, float x2, float y2) {
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReflectiveCurveToSegment)) {
            return false;
        }
        ReflectiveCurveToSegment reflectiveCurveToSegment = (ReflectiveCurveToSegment) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals in line with Float.hashCode.
        return Float.compare(this.x1, reflectiveCurveToSegment.x1) == 0 && Float.compare(this.y1, reflectiveCurveToSegment.y1) == 0 && Float.compare(this.x2, reflectiveCurveToSegment.x2) == 0 && Float.compare(this.y2, reflectiveCurveToSegment.y2) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the coordinate hashes in field order through HashHelper.combine with multiplier
        // 31, adding the hash of y2 last.
        return Float.hashCode(this.y2) + HashHelper.combine(HashHelper.combine(Float.hashCode(this.x1) * 31, this.y1, 31), this.x2, 31);
    }

    @Override
    public final String toString() {
        // The text names the segment ReflectiveCurveTo and lists each coordinate by name.
        StringBuilder sb = new StringBuilder("ReflectiveCurveTo(x1=");
        sb.append(this.x1);
        sb.append(", y1=");
        sb.append(this.y1);
        sb.append(", x2=");
        sb.append(this.x2);
        sb.append(", y2=");
        return StringMerger.appendAndClose(sb, this.y2, ')');
    }
}
