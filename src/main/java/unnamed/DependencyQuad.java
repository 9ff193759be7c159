/*
 * Holds four QuadValue references, set once by the constructor and exposed in order as first to
 * fourth.
 */
package unnamed;

public final class DependencyQuad {
   public final QuadValue first;
   public final QuadValue second;
   public final QuadValue third;
   public final QuadValue fourth;

   public DependencyQuad(QuadValue first, QuadValue second, QuadValue third, QuadValue fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }
}
