/*
 * Groups the root constraint layout with three child view bindings so they can be passed as one
 * object; all four references are fixed at construction.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutBindings {

    public final ConstraintLayout constraintLayout;
    public final ItemRssFeedBinding bodyBinding;
    public final HeaderBinding headerBinding;
    public final FragmentTaskBinding toolbarBinding;

    public LayoutBindings(
        ConstraintLayout nav,
        ItemRssFeedBinding body,
        HeaderBinding header,
        FragmentTaskBinding toolbar) {

        constraintLayout = nav;
        bodyBinding = body;
        headerBinding = header;
        toolbarBinding = toolbar;
    }
}
