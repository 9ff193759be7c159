/*
 * Base hooks that both return false by default (not interactive, offsets not consumed); subclasses
 * may override them.
 */
package unnamed;

public abstract class TouchCallbacks {
    public boolean isInteractive() {
        return false;
    }

    public boolean consumeOffsets(int[] offsets) {
        return false;
    }
}
