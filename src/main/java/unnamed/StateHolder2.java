/*
 * StateSource that only stores the ControllerRef given at construction.
 */
package unnamed;

public final class StateHolder2 implements StateSource {

  public final ControllerRef source;

  public StateHolder2(ControllerRef controllerRef) {
    source = controllerRef;
  }
}
