/*
 * An observer whose e, onStart and onStop hooks default to doing nothing, so implementers override
 * only what they need.
 */
package unnamed;

public interface StartStopObserver extends ro1 {
    default void e(so1 owner) {}

    default void onStart(so1 owner) {}

    default void onStop(so1 owner) {}
}
