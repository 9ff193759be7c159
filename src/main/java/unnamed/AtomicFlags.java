/*
 * Holds bit flags in one shared atomic integer that threads test and set without locking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicFlags implements ar3 {
    public final ek flags = new ek(0);

    public final boolean hasFlag(int flag) {
        return (flag & this.flags.get()) != 0;
    }

    public final void addFlag(int flag) {
        AtomicInteger flags;
        int current;
        // Retries compare-and-set until it wins, stopping early once any bit of the mask is
        // already set.
        do {
            flags = this.flags;
            current = flags.get();
        } while ((current & flag) == 0 && !flags.compareAndSet(current, current | flag));
    }
}
