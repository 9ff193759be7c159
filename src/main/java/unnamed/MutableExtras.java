/*
 * Holds an extras map that starts as a copy of another ExtrasBase's entries; the int constructor
 * starts from EmptyExtras.INSTANCE.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MutableExtras extends ExtrasBase {
    public MutableExtras(int i) {
        this(EmptyExtras.INSTANCE);
    }

    public MutableExtras(ExtrasBase initialExtras) {
        Checks.checkNotNull(initialExtras, "initialExtras");
        LinkedHashMap externalMap = initialExtras.entries;
        Checks.checkNotNull(externalMap, "initialExtras");
        this.entries.putAll(externalMap);
    }
}
