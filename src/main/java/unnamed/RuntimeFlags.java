/*
 * Holds two process-wide atomic flags, both false at start, shared through static fields.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RuntimeFlags {

    public static final AtomicBoolean isInitialized = new AtomicBoolean(false);
    public static final AtomicBoolean isSyncing = new AtomicBoolean(false);
}
