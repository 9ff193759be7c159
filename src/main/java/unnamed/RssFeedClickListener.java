/*
 * Handles clicks for the RSS feed screen by kind. Kind 0 inflates and binds the add-feed dialog,
 * fills its frequency dropdown from the view model and shows it, and any other kind requests a
 * back press. Binding checks each required child in turn and records the id under test, so a
 * missing view is reported by its resource name.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aidownload.R;
import com.velveza.aidownload.rss.RssFeedActivity;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public final class RssFeedClickListener implements View.OnClickListener {
    public final int kind;

    public final RssFeedActivity activity;

    public RssFeedClickListener(RssFeedActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AddRssFeedBinding binding;
        int view_id;
        int url_failed;
    
        int i = this.kind;
        RssFeedActivity activity = this.activity;
        switch (i) {
            case 0: {
                int ignored = RssFeedActivity.STABILITY;
    
                // Inflated against the content view for layout parameters but not attached; the
                // dialog hosts the root instead.
                View inflated_dialog_rootView = activity.getLayoutInflater().inflate(R.layout.dialog_add_rss_feed, (ViewGroup) activity.findViewById(android.R.id.content), false);
    
                // view_id is updated before each lookup, so on failure it names the first view
                // that was missing.
                view_id = R.id.autoCompleteText;
                MaterialAutoCompleteTextView autoCompleteText = (MaterialAutoCompleteTextView) BindingLookup.findChild(inflated_dialog_rootView, R.id.autoCompleteText);
                if (autoCompleteText != null) {
                    view_id = R.id.enter_url_editText;
                    TextInputEditText editText = (TextInputEditText) BindingLookup.findChild(inflated_dialog_rootView, R.id.enter_url_editText);
                    if (editText != null) {
                        view_id = R.id.enter_url_textInputLayout;
                        TextInputLayout enter_url_textInputLayout = (TextInputLayout) BindingLookup.findChild(inflated_dialog_rootView, R.id.enter_url_textInputLayout);
                        if (enter_url_textInputLayout != null) {
                            // The two layouts are only checked for presence. The binding keeps the
                            // root, the dropdown and the URL field.
                            view_id = R.id.frequency_layout;
                            TextInputLayout frequency_layout = (TextInputLayout) BindingLookup.findChild(inflated_dialog_rootView, R.id.frequency_layout);
                            if (frequency_layout != null) {
                                binding = new AddRssFeedBinding((ConstraintLayout) inflated_dialog_rootView, autoCompleteText, editText);
    
                                RssFeedViewModel mViewModel = activity.mViewModel;
                                // The view model must be set before this click, or an
                                // uninitialized-property error is thrown.
                                if (mViewModel == null) {
                                    CornerShapeBase.throwUninitializedProperty("mViewModel");
                                    throw null;
                                }
                                List frequency_list = (List) mViewModel.frequencyList.getValue();
                                autoCompleteText.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, frequency_list));
                                // The first frequency is preselected, so the list must not be
                                // empty: get(0) on an empty list throws IndexOutOfBoundsException.
                                // Passing false sets the text without filtering the dropdown.
                                autoCompleteText.setText((CharSequence) frequency_list.get(0), false);
                                editText.setOnFocusChangeListener(new FocusListener(3, activity));
                                // The OK action gets the activity and the binding, so it has the
                                // dialog's views. Cancel uses DismissAction(4).
                                Dialog add_rss_feed_dialog = DialogUtils.createDialog(activity, activity.getString(R.string.rss_title_add_rss_feed), (ConstraintLayout) inflated_dialog_rootView, activity.getString(R.string.cancel), new DismissAction(4), activity.getString(R.string.ok), new ConfirmAction(3, activity, binding));
    
                                // The dialog is shown only if it was created and the activity is
                                // neither finishing nor destroyed, because showing a dialog on a
                                // dead window fails.
                                if (add_rss_feed_dialog != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    add_rss_feed_dialog.show();
                                }
                                return;
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. Example: a missing URL field leaves
                // view_id at R.id.enter_url_editText, and the message ends with that id's resource
                // name.
                url_failed = view_id;
                String resourceName = inflated_dialog_rootView.getResources().getResourceName(url_failed);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    
            }
            default: {
                int ignored = RssFeedActivity.STABILITY;
                activity.o().onBackPressed();
                return;
            }
        }
    }
}
