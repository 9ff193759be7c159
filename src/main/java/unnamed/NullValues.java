/*
 * Exposes NULL as a named null constant in a static field.
 */
package unnamed;

import java.util.HashSet;

public abstract class NullValues {

  public static final Object NULL = null;

  static {
    new HashSet<>();
  }
}
