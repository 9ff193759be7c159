/*
 * Immutable pair of long bounds plus an inclusive flag, stored as given without any ordering
 * check.
 */
package unnamed;

public final class Interval {

  public final long start, end;
  public final boolean inclusive;

  public Interval(final long start, final long end,
                  final boolean inclusive) {
    this.start = start;
    this.end = end;
    this.inclusive = inclusive;
  }
}
