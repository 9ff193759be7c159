/*
 * Bound to one AppCompatTextView. Both baseline setters pass the given value unchanged, together
 * with the stored view, to static AppCompatTextView methods.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewBaselineHolder extends DeleteDialogState {
   public final AppCompatTextView textView;

   public TextViewBaselineHolder(AppCompatTextView textView) {
      super(textView);
      this.textView = textView;
   }

   @Override
   public final void setFirstBaseline(int baseline) {
      AppCompatTextView.e(this.textView, baseline);
   }

   @Override
   public final void setLastBaseline(int baseline) {
      AppCompatTextView.d(this.textView, baseline);
   }
}
