/*
 * Value object with five flags. The no-arg constructor sets the four booleans to true and mode to
 * FlagPolicy.Inherit. equals and hashCode cover the same five fields.
 */
package unnamed;

public final class InheritableFlags {
   public final boolean enabled;
   public final boolean visible;
   public final FlagPolicy mode;
   public final boolean focusable;
   public final boolean pressable;

   public InheritableFlags() {
      this.enabled = true;
      this.visible = true;
      this.mode = FlagPolicy.Inherit;
      this.focusable = true;
      this.pressable = true;
   }

   /**
    * Fields are compared in declaration order, and the first difference returns false. mode is
    * compared with !=, so it is compared by reference.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InheritableFlags)) {
         return false;
      } else {
         InheritableFlags flags = (InheritableFlags)other;
         if (this.enabled != flags.enabled) {
            return false;
         } else if (this.visible != flags.visible) {
            return false;
         } else if (this.mode != flags.mode) {
            return false;
         } else if (this.focusable != flags.focusable) {
            return false;
         } else {
            return this.pressable == flags.pressable;
         }
      }
   }

   /**
    * Folds enabled, visible, mode, focusable and pressable into a 31-based hash through
    * ContentHashHelper.hashWithBoolean, so equal instances hash alike.
    */
   @Override
   public final int hashCode() {
      int result = ContentHashHelper.hashWithBoolean(Boolean.hashCode(this.enabled) * 31, 31, this.visible);
      result = ContentHashHelper.hashWithBoolean((this.mode.hashCode() + result) * 31, 31, this.focusable);
      return Boolean.hashCode(this.pressable) + result;
   }
}
