/*
 * A mutable value holder whose transform ignores its input and returns the holder itself.
 */
package unnamed;

public final class ResultHolder extends TreeNodeBase implements ValueTransform {
   public Object value;

   @Override
   public final Object transform(Object input) {
      return this;
   }
}
