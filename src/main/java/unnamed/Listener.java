/*
 * Contract of three callbacks, begin, end and reset, with no arguments or results.
 */
package unnamed;

public interface Listener {
    void begin();

    void end();

    void reset();
}
