/*
 * Puts the given description on a view as its tooltip text.
 */
package unnamed;

import android.view.View;

public abstract class TooltipHelper {
    public static void setTooltip(View view, CharSequence description) {
        view.setTooltipText(description);
    }
}
