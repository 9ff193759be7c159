/*
 * Wraps a value owner, keeping it as the delegate for this ValueDelegate.
 */
package unnamed;

public final class WrapperDelegate implements ValueDelegate {
    public final ValueOwner delegate;

    public WrapperDelegate(ValueOwner valueOwner) {
        this.delegate = valueOwner;
    }
}
