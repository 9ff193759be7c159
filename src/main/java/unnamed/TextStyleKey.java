/*
 * Value key for styled text that also gets a distinct instanceId from a lock-guarded static
 * counter. equals and hashCode leave instanceId out, so two keys with identical fields are equal
 * and hash alike even though their ids differ.
 */
package unnamed;

public final class TextStyleKey {
    /**
     * Next id to hand out; it is read and advanced only under instanceLock, and wraps to negative
     * after Integer.MAX_VALUE.
     */
    public static int instanceCount;
    public static final LockToken instanceLock = new LockToken(9);
    public final String text;
    public final float offsetX;
    public final float offsetY;
    public final float spacing;
    public final float lineHeightMultiplier;
    public final VectorGroup style;
    public final long durationMs;
    public final int maxLines;
    public final boolean singleLine;
    public final int instanceId;

    public TextStyleKey(String text, float offsetX, float offsetY, float spacing, float lineHeightMultiplier, VectorGroup style, long durationMs, int maxLines, boolean singleLine) {
        int id;
        // Reading and incrementing under the lock gives concurrent constructors distinct ids.
        synchronized (instanceLock) {
            id = instanceCount;
            instanceCount = id + 1;
        }
        this.text = text;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.spacing = spacing;
        this.lineHeightMultiplier = lineHeightMultiplier;
        this.style = style;
        this.durationMs = durationMs;
        this.maxLines = maxLines;
        this.singleLine = singleLine;
        this.instanceId = id;
    }

    @Override
    public final boolean equals(Object p0) {
        if (this == p0) {
            return true;
        }
        // The offsets are compared with Dp.isEqual, the duration with Color.isEqual and the other
        // floats with ==. style must be non-null, since style.equals is called on it.
        if ((p0 instanceof TextStyleKey) && Intrinsics.areEqual(this.text, ((TextStyleKey) p0).text) && Dp.isEqual(this.offsetX, ((TextStyleKey) p0).offsetX) && Dp.isEqual(this.offsetY, ((TextStyleKey) p0).offsetY) && this.spacing == ((TextStyleKey) p0).spacing && this.lineHeightMultiplier == ((TextStyleKey) p0).lineHeightMultiplier && this.style.equals(((TextStyleKey) p0).style)
                && Color.isEqual(this.durationMs, ((TextStyleKey) p0).durationMs) && this.maxLines == ((TextStyleKey) p0).maxLines && this.singleLine == ((TextStyleKey) p0).singleLine) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31, starting from text.hashCode(), so text must
        // be non-null here even though equals accepts a null text.
        int floatsHash = HashHelper.hashFloat(HashHelper.hashFloat(HashHelper.hashFloat(HashHelper.hashFloat(this.text.hashCode() * 31, this.offsetX, 31), this.offsetY, 31), this.spacing, 31), this.lineHeightMultiplier, 31);
        int styleHash = (this.style.hashCode() + floatsHash) * 31;
        int colorStable = Color.stable;
        int durationHash = ContentHashHelper.hashLong(this.durationMs, styleHash, 31);
        int maxLinesHash = HashHelper.hashInt(this.maxLines, durationHash, 31);
        // singleLine is added last without another multiply, ending the 31-based chain.
        return Boolean.hashCode(this.singleLine) + maxLinesHash;
    }
}
