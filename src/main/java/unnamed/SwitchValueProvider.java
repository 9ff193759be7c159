/*
 * Supplies one of three values from its owner, chosen by variant. Variant 0 gives the source's
 * values. Variant 1 gives a wrapped empty list if source is non-null, or a wrapped null otherwise.
 * Any other variant gives a diff callback built from the owner's lazily resolved descriptors.
 */
package unnamed;

import java.util.ArrayList;

public final class SwitchValueProvider implements ValueSupplier {
    public final int variant;
    public final SwitchOwner owner;

    public SwitchValueProvider(SwitchOwner switchOwner, int i) {
        this.variant = i;
        this.owner = switchOwner;
    }

    @Override
    public final Object provide() {
        SwitchOwner switchOwner = this.owner;
        switch (this.variant) {
            case 0:
                return switchOwner.source.values();
            case 1:
                return ListUtils.wrapList(switchOwner.source != null ? new ArrayList<>(0) : null);
            default:
                return DiffCallbackFactory.create(switchOwner, (rc3[]) ((xk1) switchOwner.lazyDescriptors).getValue());
        }
    }
}
