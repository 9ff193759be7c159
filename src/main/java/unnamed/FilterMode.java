/*
 * Maps a mode to a predicate on call codes: mode 0 matches nothing, mode 1 matches everything
 * except 3 and 5, and any other mode matches only 2.
 */
package unnamed;

public final class FilterMode {
  public static final FilterMode REJECT_ALL = new FilterMode(0);
  public static final FilterMode REJECT_3_AND_5 = new FilterMode(1);
  public static final FilterMode ACCEPT_ONLY_2 = new FilterMode(2);
  public final int mode;

  public FilterMode(int mode) {
    this.mode = mode;
  }

  public final boolean matches(int callCode) {
    switch (mode) {
      case 0:
        return false;
      case 1:
        return callCode != 3 && callCode != 5;
      default:
        return callCode == 2;
    }
  }
}
