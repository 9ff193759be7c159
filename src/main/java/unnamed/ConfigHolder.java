/*
 * Holds a single ControllerRef, set once in the constructor and never reassigned.
 */
package unnamed;

public final class ConfigHolder {
    public final ControllerRef state;

    public ConfigHolder(ControllerRef state) {
        this.state = state;
    }
}
