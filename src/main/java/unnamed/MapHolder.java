/*
 * Mutable holder for a raw HashMap that stays null until assigned.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {
  public HashMap map;
}
