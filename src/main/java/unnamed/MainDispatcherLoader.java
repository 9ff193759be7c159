/*
 * Creates the HandlerDispatcher kept in dispatcher once, during class initialization, around a
 * Handler for the main Looper. The block builds a one-element list of DispatcherFactory and keeps
 * the first factory. It throws IllegalStateException when no factory is found or
 * Looper.getMainLooper() returns null. An exception here surfaces as ExceptionInInitializerError
 * on first use of the class, so every reader of dispatcher depends on this block.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

// Builds the dispatcher that runs on the main Looper
public abstract class MainDispatcherLoader {
    public static final HandlerDispatcher dispatcher;

    static {
        int marker = CoroutineProps.marker;
        Object found = null;
        String fastLoader = null;
        try {
            // A SecurityException leaves fastLoader null, and loading continues without the
            // property.
            fastLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (fastLoader != null) {
            Boolean.parseBoolean(fastLoader);
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new DispatcherFactory[]{new DispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the factory list is rethrown as
            // ServiceConfigurationError, keeping the cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Checks.checkParameter(iterator, "<this>");
        IteratorSequence sequence = new IteratorSequence(1, iterator);
        Iterator factories = Sequences.toList(new OnceSequence(sequence)).iterator();
        // Only the first factory is kept; any later ones are only walked past.
        if (factories.hasNext()) {
            found = factories.next();
            if (factories.hasNext()) {
                ((DispatcherFactory) found).getClass();
                do {
                    ((DispatcherFactory) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        if ((DispatcherFactory) found == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        }
        // Built once, so every caller shares this single dispatcher.
        dispatcher = new HandlerDispatcher(Handlers.asHandler(mainLooper));
    }
}
