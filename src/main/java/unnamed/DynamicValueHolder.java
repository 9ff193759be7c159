/*
 * Resolves to the current value of a held state object and ignores the context passed in.
 * Equality, hashing and toString all go by that state only.
 */
package unnamed;

public final class DynamicValueHolder implements ValueHolder {

  public final LibraryListHolder state;

  public DynamicValueHolder(LibraryListHolder state) {
    this.state = state;
  }

  @Override
  public final Object resolve(ValueContext context) {
    // Each call reads the state's value again, so results follow later changes; this needs the
    // state to be an ObservableState for the cast to succeed.
    return ((ObservableState) this.state).getValue();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DynamicValueHolder)) return false;
    final DynamicValueHolder other = (DynamicValueHolder) o;
    if (!Checks.areEqual(state, other.state)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return state.hashCode();
  }

  @Override
  public String toString() {
    return "DynamicValueHolder(state=" + state + ")";
  }
}
