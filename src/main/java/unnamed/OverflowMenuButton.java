/*
 * Image button that opens the overflow menu of an ActionMenuPresenter when clicked. At
 * construction it is made clickable, focusable, visible and enabled, and it forwards touches
 * through an OverflowTouchForwarder. It recenters its background hotspot each time its frame is
 * set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.SoundEffectConstants;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.AppCompatImageView;

public final class OverflowMenuButton extends AppCompatImageView implements MenuChildView {
    public final ActionMenuPresenter presenter;

    public OverflowMenuButton(ActionMenuPresenter presenter, Context context) {
        super(context, null, AppCompatAttr.actionOverflowButtonStyle);
        this.presenter = presenter;

        setClickable(true);
        setFocusable(true);
        setVisibility(VISIBLE);
        setEnabled(true);
        // The tooltip uses the content description as it stands at construction.
        TooltipHelper.setTooltip(this, getContentDescription());
        setOnTouchListener(new OverflowTouchForwarder(this, this));
    }

    @Override
    public boolean isPopupShowing() {
        return false;
    }

    @Override
    public boolean isPanelShowing() {
        return false;
    }

    @Override
    public boolean performClick() {
        // If the superclass handled the click, for example through a set listener, the menu is not
        // opened. Otherwise the click sound plays and the menu opens, so the method returns true
        // either way.
        if (super.performClick()) {
            return true;
        }

        playSoundEffect(SoundEffectConstants.CLICK);

        presenter.showOverflowMenu();
        return true;
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);

        Drawable d = getDrawable();
        Drawable bg = getBackground();
        // Hotspot bounds are set only when both an image and a background exist.
        if (d != null && bg != null) {
            int width = getWidth();
            int height = getHeight();
            // The hotspot is a square with side max(width, height), centered inside the padding.
            // Example: 48 by 40 with left padding 4 gives halfSize 24, center (26, 20) and bounds
            // (2, -4, 50, 44).
            int halfSize = Math.max(width, height) / 2;
            int offsetX = getPaddingLeft() - getPaddingRight();
            int offsetY = getPaddingTop() - getPaddingBottom();
            int centerX = (width + offsetX) / 2;
            int centerY = (height + offsetY) / 2;

            bg.setHotspotBounds(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
        }

        return changed;
    }
}
