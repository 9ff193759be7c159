/*
 * Builds the providers list once at class load from a fixed one-element array holding a
 * ProviderImpl. The array's iterator is wrapped into a sequence and collected by
 * SequenceUtils.toList.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceLoaderHolder {

    public static final List providers;

    static {
        Iterator it;
        try {
            it = Arrays.asList(new ServiceProvider[]{new ProviderImpl()}).iterator();
        } catch (Throwable e) {
            // Any failure while creating the provider is rethrown as a ServiceConfigurationError,
            // which makes initialization of this class fail.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        RuntimeChecks.checkNotNull(it, "<this>");

        IteratorWrapper iteratorToSequence = new IteratorWrapper(1, it);
        providers = SequenceUtils.toList(new SequenceImpl(iteratorToSequence));
    }
}
