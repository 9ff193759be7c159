/*
 * Holds a raw LinkedHashMap, created empty, that keeps insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedMapHolder {
  public final LinkedHashMap map = new LinkedHashMap<>();
}
