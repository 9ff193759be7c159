/*
 * Text span that applies a draw style to the paint whenever the text's appearance is updated. The
 * fill style switches the paint to plain fill. A stroke style switches it to stroke mode with its
 * width, miter, join and cap. Any other style leaves the paint unchanged.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class PaintStyleSpan extends CharacterStyle implements UpdateAppearance {
    public final DrawStyleBase style;

    public PaintStyleSpan(DrawStyleBase style) {
        this.style = style;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // A null paint is skipped instead of failing.
        if (textPaint == null) {
            return;
        }
        FillStyle fill = FillStyle.INSTANCE;
        DrawStyleBase currentStyle = this.style;
        if (pe1.m(currentStyle, fill)) {
            textPaint.setStyle(Paint.Style.FILL);
            return;
        }
        if (currentStyle instanceof StrokeStyle) {
            textPaint.setStyle(Paint.Style.STROKE);
            StrokeStyle strokeStyle = (StrokeStyle) currentStyle;
            textPaint.setStrokeWidth(strokeStyle.width);
            textPaint.setStrokeMiter(strokeStyle.miter);
            int i = strokeStyle.joinType;
            // Join codes 0, 1 and 2 map to miter, round and bevel; any other code falls back to
            // miter, so 5 gives MITER.
            Paint.Join join = i == 0 ? Paint.Join.MITER : i == 1 ? Paint.Join.ROUND : i == 2 ? Paint.Join.BEVEL : Paint.Join.MITER;
            textPaint.setStrokeJoin(join);
            int i2 = strokeStyle.capType;
            // Cap codes 0, 1 and 2 map to butt, round and square; any other code falls back to
            // butt.
            Paint.Cap cap = i2 == 0 ? Paint.Cap.BUTT : i2 == 1 ? Paint.Cap.ROUND : i2 == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
            textPaint.setStrokeCap(cap);
            strokeStyle.getClass();
            // Clears any path effect left on the shared paint by an earlier use.
            textPaint.setPathEffect(null);
        }
    }
}
