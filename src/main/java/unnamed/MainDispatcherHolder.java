/*
 * Picks MAIN_DISPATCHER once, at class load, from the system property
 * kotlinx.coroutines.main.delay. Only a value that parseBoolean reads as true selects ww1.a; any
 * other value selects be0.p.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final fg0 MAIN_DISPATCHER;

    static {
        fg0 dispatcher;
        int i = ev3.a;
        String str = null;
        try {
            // A SecurityException leaves str null, which selects be0.p.
            str = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        if (str == null ? false : Boolean.parseBoolean(str)) {
            if0 main = ij0.a;
            b61 mainDispatcher = ww1.a;
            dispatcher = mainDispatcher;
            b61 inner = mainDispatcher.l;
            // Falls back to be0.p when ww1.a has not been set.
            if (dispatcher == null) {
                dispatcher = be0.p;
            }
        } else {
            dispatcher = be0.p;
        }
        MAIN_DISPATCHER = dispatcher;
    }
}
