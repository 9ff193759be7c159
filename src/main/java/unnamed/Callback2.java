/*
 * Marker interface that adds no members to CallbackBase.
 */
package unnamed;

public interface Callback2 extends CallbackBase {
}
