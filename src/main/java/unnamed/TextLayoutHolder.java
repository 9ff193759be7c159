/*
 * Measures and lays out styled text, caching intermediate results. Paragraph intrinsics are
 * rebuilt only when missing, stale, or built for another layout direction. The last measured
 * height is kept for a single width. setDensity clears the paragraph, layout and height caches
 * when the density actually changes. createConstraints derives the width constraint and line limit
 * from the intrinsics; measureHeight measures through it, and createLayout builds the final layout
 * from its output.
 */
package unnamed;

import java.util.List;

/** Caches paragraph intrinsics, the measured height and the layout of a piece of text. */
public final class TextLayoutHolder {

    public ie text;
    public d14 textStyle;
    public vy0 fontFamilyResolver;
    public int overflow, maxLines, minLines;
    public boolean softWrap;
    public List placeholders;
    public xg0 density;
    /**
     * Holds the packed key of the density's values, which setDensity compares to detect a real
     * density change; it is UNSPECIFIED until a density is set.
     */
    public long densityKey;

    public tj1 lastLayoutDirection;

    public ii1 resolvedStyle;
    public ItemSearchIndexBinding cachedParagraph;

    public TextLayout cachedTextLayout;
    /**
     * A value of -1 in both fields marks an empty height cache.
     */
    public int cachedWidth, cachedHeight;

    public TextLayoutHolder(
            ie text,
            d14 textStyle,
            vy0 fontFamilyResolver,
            int overflow,
            boolean softWrap,
            int maxLines,
            int minLines,
            List placeholders) {
        this.text = text;
        this.fontFamilyResolver = fontFamilyResolver;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.placeholders = placeholders;
        this.densityKey = DensityKeys.UNSPECIFIED;
        this.textStyle = textStyle;
        this.cachedWidth = -1;
        this.cachedHeight = -1;
    } 

    public final n32 createConstraints(long inputMaxWidth, tj1 layoutDirection) {

        ItemSearchIndexBinding paragraph = this.getParagraphIntrinsics(layoutDirection);
        long constraints = TextLayoutUtils.constrain(inputMaxWidth, this.softWrap, this.overflow, paragraph.getMaxIntrinsicWidth());
        boolean softWrap = this.softWrap;
        int overflow = this.overflow;
        int maxLines = this.maxLines;
        // One line is forced when softWrap is off and overflow is 2, 4 or 5, or when maxLines is
        // below 1. For example, softWrap false, overflow 2 and maxLines 3 give 1, while the same
        // values with softWrap true keep 3.
        int finalMaxLines = !softWrap && (overflow == 2 || overflow == 4 || overflow == 5) || maxLines < 1 ? 1 : maxLines;

        return new n32(
            paragraph,
            constraints,
            finalMaxLines,
            overflow);
    }

    public final ItemSearchIndexBinding getParagraphIntrinsics(tj1 layoutDirection) {
        ItemSearchIndexBinding newParagraph = this.cachedParagraph;
        // The cached paragraph is reused unless it is absent, was built for another direction, or
        // reports itself stale.
        if (newParagraph == null
            || layoutDirection != this.lastLayoutDirection
            || newParagraph.isStale()) {
            this.lastLayoutDirection = layoutDirection;
            d14 resolvedTextStyle = DiffCallbackFactory.resolveStyle(this.textStyle, layoutDirection);
            pe1.r(this.density);
            newParagraph = new ItemSearchIndexBinding(
                this.text,
                resolvedTextStyle,
                this.placeholders == null ? LicenseBinding.EMPTY_PLACEHOLDERS : this.placeholders,
                this.density,
                this.fontFamilyResolver);
        }

        this.cachedParagraph = newParagraph;
        return newParagraph;
    }

    public final int measureHeight(int width, tj1 layoutDirection) {
        int lastWidth = cachedWidth;
        int lastHeight = cachedHeight;

        // A repeated width returns the cached height; the -1 guard keeps an empty cache from ever
        // matching.
        if (width == lastWidth && lastWidth != -1) return lastHeight;

        long constraints = t70.a(0, width, 0, Integer.MAX_VALUE);

        // With minLines above 1, the constraints are adjusted for that line count by the resolved
        // paragraph style before measuring, and that style is cached for reuse.
        if (this.minLines > 1) {
            pe1.r(this.density);
            this.resolvedStyle = DialogUtils.createParagraph(this.resolvedStyle, layoutDirection, this.textStyle, this.density, this.fontFamilyResolver);
            constraints = this.resolvedStyle.a(constraints, this.minLines);
        }

        int newHeight = pe1.q(this.createConstraints(constraints, layoutDirection).e);
        int minHeight = ConstraintsUtil.minHeight(constraints);

        // The measured height is raised to the minimum height of the constraints when it falls
        // short.
        if (newHeight < minHeight) newHeight = minHeight;

        this.cachedWidth = width;
        this.cachedHeight = newHeight;

        return newHeight;
    }

    public final void setDensity(xg0 newDensity) {
        xg0 prevDensity = this.density;
        long newDensityKey = newDensity != null
            ? DensityKeys.create(newDensity.getDensity(), newDensity.e())
            : DensityKeys.UNSPECIFIED;

        // The first density is recorded without clearing anything; after that, a null density or
        // one with a different key invalidates all caches.
        if (prevDensity == null) {
            this.density = newDensity;
            this.densityKey = newDensityKey;
        } else if (newDensity == null || this.densityKey != newDensityKey) {
            this.density = newDensity;
            this.densityKey = newDensityKey;
            this.cachedParagraph = null;
            this.cachedTextLayout = null;
            this.cachedHeight = -1;
            this.cachedWidth = -1;
        }
    }

    public final TextLayout createLayout(tj1 layoutDirection, long inputMaxWidth, n32 textLayoutInput) {
        // The layout width is the smaller of the intrinsic max width and the width carried in the
        // input.
        float minInputWidth = Math.min(textLayoutInput.a.getMaxIntrinsicWidth(), textLayoutInput.d);
        ie annotatedString = this.text;
        d14 textStyle = this.textStyle;
        List placeholders = this.placeholders;
        if (placeholders == null) {
            placeholders = LicenseBinding.EMPTY_PLACEHOLDERS;
        }
        pe1.r(this.density);
        ParagraphLayout paragraphLayout = new ParagraphLayout(annotatedString, textStyle, placeholders, this.maxLines, this.softWrap, this.overflow, this.density, layoutDirection, this.fontFamilyResolver, inputMaxWidth);
        // Width goes into the high 32 bits and height into the low 32; the mask keeps a negative
        // height from overwriting the width bits. For example, width 100 and height 20 pack to 100
        // << 32 | 20.
        long packedSize = (long) pe1.q(minInputWidth) << 32 | pe1.q(textLayoutInput.e) & 0xFFFFFFFFL;
        long packedSizeConstraint = t70.d(inputMaxWidth, packedSize);
        return new TextLayout(paragraphLayout, textLayoutInput, packedSizeConstraint);
    }
}
