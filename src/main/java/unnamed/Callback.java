/*
 * Single-method callback that receives an hb3 source together with an int value.
 */
package unnamed;

public interface Callback {
    void onEvent(hb3 source, int value);
}
