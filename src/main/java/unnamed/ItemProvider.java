/*
 * Supplies a ScaleInterpolator for a given int position.
 */
package unnamed;

public interface ItemProvider {
    ScaleInterpolator get(int position);
}
