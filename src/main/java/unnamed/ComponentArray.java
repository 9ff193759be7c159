/*
 * BaseArray subclass that adds nothing and hands its event manager and items straight to the
 * parent constructor.
 */
package unnamed;

public final class ComponentArray extends BaseArray {
  public ComponentArray(EventManager eventsMgr, ArrayItem[] organizerNPlaceablesNSequencables) {
    super(eventsMgr, organizerNPlaceablesNSequencables);
  }
}
