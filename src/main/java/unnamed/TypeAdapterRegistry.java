/*
 * Builds one cf1 when the class is initialised, mapping seven classes, this one included, each to
 * the static a of yk, rk, al, uk, tk, sk or zk, with strategy y31.k and 13.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeAdapterRegistry {
    public static final cf1 registry;

    static {
        HashMap map = new HashMap();
        HashMap typeHierarchyMap = new HashMap();
        jg1 strategy = y31.k;
        map.put(TypeAdapterRegistry.class, yk.a);
        typeHierarchyMap.remove(TypeAdapterRegistry.class);
        map.put(f00.class, rk.a);
        typeHierarchyMap.remove(f00.class);
        map.put(z14.class, al.a);
        typeHierarchyMap.remove(z14.class);
        map.put(ks1.class, uk.a);
        typeHierarchyMap.remove(ks1.class);
        map.put(is1.class, tk.a);
        typeHierarchyMap.remove(is1.class);
        map.put(i41.class, sk.a);
        typeHierarchyMap.remove(i41.class);
        map.put(lr3.class, zk.a);
        typeHierarchyMap.remove(lr3.class);
        // Both maps are copied into new HashMaps; typeHierarchyMap never gains an entry, so its
        // copy is empty.
        registry = new cf1(new HashMap(map), new HashMap(typeHierarchyMap), strategy, 13);
    }
}
