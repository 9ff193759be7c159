/*
 * Vector node that builds a path from its path data, can trim it to a fractional window, and draws
 * it filled, stroked or both. draw rebuilds the path or its trimmed copy only when pathDirty or
 * trimDirty is set, then clears both flags. The stroke style is likewise cached until stylesDirty
 * is set or the style is absent.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public final class TrimPathNode extends VectorNode {

    public List paths;
    public int cap;
    public int join;
    public float miterLimit;
    public boolean pathDirty;
    public final PathWrapper path;
    public DiffCallbackFactory fillPaint;
    public float fillAlpha;
    public DiffCallbackFactory strokePaint;
    public float strokeAlpha;
    public float strokeWidth;
    public StrokeStyle strokeStyle;
    public boolean stylesDirty;
    /**
     * The path measure is created lazily and is only touched while a trim window is active.
     */
    public final Object measureHolder;
    /**
     * trimStart, trimEnd and trimOffset are fractions of the path length. The offset shifts both
     * ends, and the window wraps past 1.
     */
    public float trimStart;
    public boolean trimDirty;
    public float trimEnd;
    public PathWrapper trimmedPath;
    public float trimOffset;

    public TrimPathNode() {
        int value = PathDefaults.DEFAULT;
        this.paths = LicenseBinding.EMPTY;

        this.fillAlpha = 1.0F;

        this.strokeAlpha = 1.0F;
        this.cap = 0;
        this.join = 0;
        this.miterLimit = 4.0F;
        this.trimEnd = 1.0F;
        this.pathDirty = true;
        this.stylesDirty = true;
        this.path = PathFactory.create();
        // While untrimmed, the trimmed path is the same object as path.
        this.trimmedPath = path;
        this.measureHolder = LazyFactory.create(LazyMode.NONE, DefaultLocalProvider.PROVIDER_20);
    }

    @Override
    public final void draw(DrawTarget drawScope) {

        // Changes to trimStart, trimEnd or trimOffset only show once pathDirty or trimDirty is
        // true.
        if (this.pathDirty) {
            DialogUtils.fillPath(this.paths, this.path);
            updateTrimmedPath();
        } else if (this.trimDirty) {
            updateTrimmedPath();
        }

        this.pathDirty = false;
        this.trimDirty = false;

        DiffCallbackFactory fillPaint = this.fillPaint;
        DiffCallbackFactory strokePaint;

        // A null fill or stroke paint skips that pass; the stroke is issued after the fill.
        if (fillPaint != null) {
            DrawTarget.drawPath(drawScope, this.trimmedPath, fillPaint, this.fillAlpha, null, 56);
        }

        strokePaint = this.strokePaint;
        if (strokePaint != null) {
            StrokeStyle strokeStyle = this.strokeStyle;
            if (this.stylesDirty || strokeStyle == null) {
                strokeStyle = this.strokeStyle = new StrokeStyle(this.strokeWidth, this.miterLimit, this.cap, this.join, 16);
                this.stylesDirty = false;
            }
            DrawTarget.drawPath(drawScope, this.trimmedPath, strokePaint, this.strokeAlpha, strokeStyle, 48);
        }

    }

    public final void updateTrimmedPath() {
        float trimStart = this.trimStart;
        PathWrapper path = this.path;

        // The full window from 0 to 1 draws path itself without measuring.
        if (trimStart == 0.0F && this.trimEnd == 1.0F) {
            this.trimmedPath = path;
            return;
        } else if (KtUtils.areEqual(this.trimmedPath, path)) {
            this.trimmedPath = PathFactory.create();
        } else {
            // A reused trimmed path is emptied and keeps even-odd filling if it had it; any other
            // fill type becomes winding.
            Path.FillType fillType = this.trimmedPath.internalPath.getFillType();
            Path.FillType type = Path.FillType.EVEN_ODD;
            int evenOdd = fillType == type ? 1 : 0;

            this.trimmedPath.internalPath.rewind();
            this.trimmedPath.internalPath.setFillType(evenOdd != 1 ? Path.FillType.WINDING : type);
        }
        Object measureHolder = this.measureHolder;
        ((PathMeasureWrapper) ((LazyValue) measureHolder).getValue()).measure.setPath(path != null ? path.internalPath : null, false);

        float length = ((PathMeasureWrapper) ((LazyValue) measureHolder).getValue()).measure.getLength();

        float trimOffset = this.trimStart + this.trimOffset;
        // Example with length 100, trimStart 0.5, trimEnd 1.0 and trimOffset 0.25: start is 75 and
        // end is 25, so the wrapped branch adds 75–100 and 0–25. With trimStart 0.2, trimEnd 1.0
        // and no offset, end is 0, giving 20–100 plus an empty 0–0 segment.
        float start = (trimOffset % 1.0F) * length;
        float trimEnd = this.trimEnd + this.trimOffset;
        float end = (trimEnd % 1.0F) * length;

        // a wrapped trim window is drawn as two segments
        if (start > end) {
            ((PathMeasureWrapper) ((LazyValue) measureHolder).getValue()).getSegment(start, length, this.trimmedPath);
            ((PathMeasureWrapper) ((LazyValue) measureHolder).getValue()).getSegment(0.0F, end, this.trimmedPath);
        } else {
            ((PathMeasureWrapper) ((LazyValue) measureHolder).getValue()).getSegment(start, end, this.trimmedPath);
        }
    }

    @Override
    public final String toString() {
        return this.path.toString();
    }
}
