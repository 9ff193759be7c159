/*
 * Supplies certificate rows for a list: c reports how many certificates there are, n inflates the
 * item_certificate layout and wraps it in a CertificateViewHolder, and m fills a holder with one
 * certificate's subject, issuer, subject alternative name and due date plus their label strings. A
 * null certificates list counts as zero items, and m does nothing when the list is null or empty.
 * n fails with a NullPointerException naming the first required child view the layout lacks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.libraryasustorlogin.ui.kt.data.Certificate;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CertificateListAdapter extends androidx.recyclerview.widget.g {
    /**
     * Read once into a local by c and m; null yields a count of 0 and makes m bind nothing.
     */
    public List certificates;

    @Override
    public final int c() {
        List list = this.certificates;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void m(androidx.recyclerview.widget.o holder, int position) {
        CertificateViewHolder viewHolder = (CertificateViewHolder) holder;
        List list = this.certificates;
        // With a non-empty list, position goes straight to get with no further range check.
        if (list == null || list.isEmpty()) {
            return;
        }
        Certificate certificate = (Certificate) list.get(position);
        Checks.checkNotNullParameter(certificate, "cert");
        viewHolder.subjectText.setText(certificate.getSubject());
        // Label strings are looked up from the item root view's context on every bind rather than
        // cached.
        viewHolder.issuerLabel.setText(viewHolder.a.getContext().getString(StringResIds.certificate_label_issuer_name));
        viewHolder.issuerText.setText(certificate.getIssuer());
        viewHolder.altNameLabel.setText(viewHolder.a.getContext().getString(StringResIds.certificate_label_subject_alter_name));
        viewHolder.altNameText.setText(certificate.getSubjectAltName());
        viewHolder.dueDateLabel.setText(viewHolder.a.getContext().getString(StringResIds.certificate_label_due_date));
        TextView textView = viewHolder.dueDateText;
        long timestamp = certificate.getDueDate().getTime();
        // Due times before the epoch are clamped to 0, so for example -86400000 ms displays the
        // same date as 0.
        if (timestamp < 0) {
            timestamp = 0;
        }
        Date date = new Date();
        date.setTime(timestamp);
        // Style 2 is DateFormat.MEDIUM in the default locale; a formatter is fetched on each bind.
        textView.setText(DateFormat.getDateInstance(2, Locale.getDefault()).format(date));
    }

    // Checks that every child view of the item layout exists before creating the holder.
    @Override
    public final androidx.recyclerview.widget.o n(ViewGroup parent, int viewType) {
        // attachToRoot is false, so parent only supplies layout params and the view comes back
        // unattached.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.item_certificate, parent, false);
        // viewId always holds the ID under test, so when a lookup fails the message below names
        // exactly that view.
        int viewId = ResourceIds.sep_alt_subject;
        if (ViewBindings.findChildViewById(inflate, viewId) != null) {
            viewId = ResourceIds.sep_issuer;
            if (ViewBindings.findChildViewById(inflate, viewId) != null) {
                viewId = ResourceIds.text_alt_subject;
                if (((TextView) ViewBindings.findChildViewById(inflate, viewId)) != null) {
                    viewId = ResourceIds.text_due_date;
                    if (((TextView) ViewBindings.findChildViewById(inflate, viewId)) != null) {
                        viewId = ResourceIds.text_issue_by;
                        if (((TextView) ViewBindings.findChildViewById(inflate, viewId)) != null) {
                            viewId = ResourceIds.text_sub_alt_subject;
                            if (((TextView) ViewBindings.findChildViewById(inflate, viewId)) != null) {
                                viewId = ResourceIds.text_sub_due_date;
                                if (((TextView) ViewBindings.findChildViewById(inflate, viewId)) != null) {
                                    viewId = ResourceIds.text_sub_issue_by;
                                    if (((TextView) ViewBindings.findChildViewById(inflate, viewId)) != null) {
                                        viewId = ResourceIds.text_title;
                                        if (((TextView) ViewBindings.findChildViewById(inflate, viewId)) != null) {
                                            // The layout's root must be a ConstraintLayout, or
                                            // this cast throws ClassCastException.
                                            ConstraintLayout root = (ConstraintLayout) inflate;
                                            Checks.checkNotNullExpressionValue(root, "getRoot(...)");
                                            return new CertificateViewHolder(root);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the numeric ID into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
    }
}
