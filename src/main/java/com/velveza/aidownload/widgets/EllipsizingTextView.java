/*
 * Shows text cut down to the view's line limit, with an ellipsis at the start, end or middle.
 * Callers' text is kept in fullText and marks the view stale; the next onDraw then calls
 * resetText. resetText measures candidate strings with createWorkingLayout and trims words until
 * the text fits, then writes the result back through setText. The programmaticChange flag keeps
 * that write from replacing fullText. Listeners hear only when the ellipsized state flips.
 */
package com.velveza.aidownload.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EllipsizingTextView extends AppCompatTextView {

    /**
     * A single ellipsis character; every fitting loop measures the candidate text with this
     * character included.
     */
    private static final String ELLIPSIS = "…";

    /**
     * Called in the order they were added, and only when isEllipsized changes value.
     */
    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<>();
    private boolean isEllipsized;
    /**
     * Set by each constructor and by every caller text change; cleared only at the end of
     * resetText.
     */
    private boolean isStale;
    /**
     * True only while resetText calls setText, so onTextChanged can tell its own writes from
     * callers' ones.
     */
    private boolean programmaticChange;
    /**
     * The untruncated text as last set by a caller; all truncation starts from this, never from
     * the displayed text.
     */
    private String fullText;
    /**
     * Line spacing is mirrored here so that working layouts measure lines exactly as the view will
     * draw them.
     */
    private float lineSpacingMultiplier = 1;
    private float lineAdditionalVerticalPadding = 0;

    public EllipsizingTextView(Context context) {
        super(context);
        this.isStale = true;
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isStale = true;
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.isStale = true;
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        Objects.requireNonNull(listener);
        ellipsizeListeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineAdditionalVerticalPadding = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // Skipping programmatic changes keeps fullText from being replaced by the shortened copy
        // that resetText wrote.
        if (!this.programmaticChange) {
            this.fullText = text.toString();
            this.isStale = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Truncation waits until drawing because createWorkingLayout needs the view's real width,
        // which is only known after layout.
        if (this.isStale) {
            resetText();
        }

        super.onDraw(canvas);
    }

    @Override
    public int getMaxLines() {
        try {
            int maxMode;
            Field mMaxModeField = TextView.class.getDeclaredField("mMaxMode");
            mMaxModeField.setAccessible(true);
            maxMode = mMaxModeField.getInt(this);

            Field mMaximumField = TextView.class.getDeclaredField("mMaximum");
            mMaximumField.setAccessible(true);
            int maximum = mMaximumField.getInt(this);
            Field linesField = TextView.class.getDeclaredField("LINES");
            linesField.setAccessible(true);
            int lines = linesField.getInt(this);
            return maxMode == lines ? maximum : -1;

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void resetText() {
        // A result of -1 leaves workingText as fullText and the ellipsized flag false.
        int maxLines = this.getMaxLines();
        String workingText = this.fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = this.createWorkingLayout(workingText);
            int lineCount = layout.getLineCount();
            // Only text whose measured line count is over the cap gets truncated.
            if (lineCount > maxLines) {
                String midText;
                int startIdx;
                int min;
                if (this.getEllipsize() == TextUtils.TruncateAt.START) { // 省略字符出现在文首
                    // This start line is never negative, because lineCount is over maxLines here.
                    // For example, with 5 lines and a cap of 3, min is 1, so trimming starts from
                    // the second line's text.
                    min = lineCount - maxLines - 1;
                    // drop leading words until the ellipsized tail fits in maxLines
                    midText = fullText.substring(layout.getLineStart(min)).trim();
                    // Each pass drops one leading word, or one character if no space is left, then
                    // measures again.
                    while (createWorkingLayout(ELLIPSIS + midText).getLineCount() > maxLines) {
                        startIdx = midText.indexOf(' ');
                        if (startIdx != -1) {
                            midText = midText.substring(startIdx + 1);
                        } else {
                            midText = midText.substring(1);
                        }
                    }
                    workingText = ELLIPSIS + midText;
                } else if (this.getEllipsize() == TextUtils.TruncateAt.END) { // 省略字符出现在文末
                    // Cuts at the end of the last allowed line; with maxLines 2 that is the end of
                    // line index 1.
                    int endIdx = layout.getLineEnd(maxLines - 1);
                    String substring = workingText.substring(0, endIdx).trim();
                    // Each pass drops the trailing word, or one character if no space remains,
                    // until the text plus the ellipsis fits.
                    while (createWorkingLayout(substring + ELLIPSIS).getLineCount() > maxLines) {
                        int lastSpace = substring.lastIndexOf(' ');
                        if (lastSpace != -1) {
                            substring = substring.substring(0, lastSpace);
                        } else {
                            substring = substring.substring(0, substring.length() - 1);
                        }
                    }
                    workingText = substring + ELLIPSIS;
                } else if (this.getEllipsize() == TextUtils.TruncateAt.MIDDLE) { // 省略字符出现在中间
                    // The prefix runs through line maxLines / 2. With a cap of 3 that is line
                    // index 1, so the first two lines are kept.
                    String prefix = workingText.substring(0, layout.getLineEnd(maxLines / 2)).trim();
                    // For 200 characters with the prefix ending at 80, the suffix starts at 200 -
                    // 80 + 1 = 121.
                    int suffixStartAt = layout.getLineEnd(lineCount - 1) - layout.getLineEnd(maxLines / 2) + 1;
                    String suffix = workingText.substring(suffixStartAt).trim();
                    // This toggles each pass, so the suffix loses a word first, then the prefix,
                    // and so on.
                    boolean cutFromPrefix = false;
                    String attempt = prefix + ELLIPSIS + suffix;
                    // alternately shorten the suffix and the prefix until the text fits
                    while (createWorkingLayout(attempt).getLineCount() > maxLines) {
                        if (!cutFromPrefix) {
                            cutFromPrefix = true;
                            int firstSpace = suffix.indexOf(' ');
                            if (firstSpace != -1) {
                                suffix = suffix.substring(firstSpace + 1);
                            } else {
                                suffix = suffix.substring(1);
                            }
                        } else {
                            cutFromPrefix = false;
                            int lastSpace = prefix.lastIndexOf(' ');
                            if (lastSpace != -1) {
                                prefix = prefix.substring(0, lastSpace);
                            } else {
                                prefix = prefix.substring(0, prefix.length() - 1);
                            }
                        }
                        attempt = prefix + ELLIPSIS + suffix;
                    }
                    workingText = prefix + ELLIPSIS + suffix;
                }
                // The flag reports overflow even when the ellipsize mode matches none of the three
                // branches and the text is left whole.
                ellipsized = true;
            }

        }

        // Writing only on a difference avoids a needless text change when the fitted text is
        // already shown.
        if (!workingText.equals(this.getText())) {
            this.programmaticChange = true;
            try {
                this.setText(workingText);
            } finally {
                this.programmaticChange = false;
            }
        }

        this.isStale = false;
        // Listeners are told only about transitions, not on every redraw.
        if (ellipsized != this.isEllipsized) {
            this.isEllipsized = ellipsized;
            for (EllipsizeListener listener : this.ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }

    private Layout createWorkingLayout(String workingText) {
        // Measures with the view's paint and its content width (width minus left and right
        // padding), without font padding.
        return new StaticLayout(workingText, this.getPaint(),
                this.getWidth() - this.getPaddingLeft() - this.getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier,
                this.lineAdditionalVerticalPadding, false);
    }

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

}
