/*
 * Watches one text field of a date-range picker, passing text, format, layout and constraints to
 * the superclass. a stores null and b stores the given date in the selector's field j when
 * selectorKind is 0, or in field k for any other value. Both then call RangeDateSelector.b with
 * the two input layouts and the callback, so that call sees the updated value after every change.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class RangeDateTextWatcher extends com.google.android.material.datepicker.g {
    public final int selectorKind;
    public final RangeDateSelector selector;
    public final TextInputLayout startLayout;
    public final TextInputLayout endLayout;
    public final zy1 callback;

    public RangeDateTextWatcher(RangeDateSelector selector, String text, SimpleDateFormat format, TextInputLayout layout,
            CalendarConstraints constraints, TextInputLayout startLayout, TextInputLayout endLayout, zy1 callback, int selectorKind) {
        // layout goes only to the superclass, while startLayout and endLayout are kept here for
        // the RangeDateSelector.b calls.
        super(text, format, layout, constraints);
        this.selectorKind = selectorKind;
        this.selector = selector;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.callback = callback;
    }

    @Override
    public final void a() {
        switch (selectorKind) {
            case 0:
                {
                    RangeDateSelector selector = this.selector;
                    // The field is written before RangeDateSelector.b runs, so that call sees the
                    // cleared value.
                    selector.j = null;
                    TextInputLayout endLayout = this.endLayout;
                    zy1 callback = this.callback;
                    RangeDateSelector.b(selector, startLayout, endLayout, callback);
                    return;
                }
            default:
                {
                    RangeDateSelector selector = this.selector;
                    // Every non-zero selectorKind writes k.
                    selector.k = null;
                    TextInputLayout endLayout = this.endLayout;
                    zy1 callback = this.callback;
                    RangeDateSelector.b(selector, startLayout, endLayout, callback);
                    return;
                }
        }
    }

    @Override
    public final void b(Long date) {
        switch (selectorKind) {
            case 0:
                {
                    RangeDateSelector selector = this.selector;
                    // The date is stored exactly as given, and RangeDateSelector.b runs afterwards
                    // with the new value already in place.
                    selector.j = date;
                    TextInputLayout endLayout = this.endLayout;
                    zy1 callback = this.callback;
                    RangeDateSelector.b(selector, startLayout, endLayout, callback);
                    return;
                }
            default:
                {
                    RangeDateSelector selector = this.selector;
                    selector.k = date;
                    TextInputLayout endLayout = this.endLayout;
                    zy1 callback = this.callback;
                    RangeDateSelector.b(selector, startLayout, endLayout, callback);
                    return;
                }
        }
    }
}
