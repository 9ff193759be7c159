/*
 * Pairs a j00 clock with a map keyed by ep2 priority and computes retry delays from them. The
 * delays grow by powers of three, with a floor and a per-priority cap. equals, hashCode and
 * toString treat the clock and the map together as the whole value.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final j00 clock;
    public final HashMap values;

    public SchedulerConfig(j00 clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) object;
            if (!this.clock.equals(schedulerConfig.clock) || !this.values.equals(schedulerConfig.values)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes both hashes with the constant 1000003, so configs that are equal under equals also
        // hash alike.
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SchedulerConfig{clock=");
        sb.append(this.clock);
        sb.append(", values=");
        sb.append(this.values);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Result is config.a × 3^(attempts−1) × factor, floored by nextAttemptNum minus clock.g() and
     * capped by config.b. E.g. base 1000 and 3 attempts give retries 2 and a factor of ln 10000 /
     * ln 2000 ≈ 1.21, so about 10,905. With 1 attempt, ln 0 is negative infinity, the factor is 1
     * and the delay is just the base. A priority missing from values leaves config null and throws
     * NullPointerException.
     */
    public final long computeBackoff(ep2 priority, long nextAttemptNum, int currentNumAttempts) {
        long uptimeMillis = this.clock.g();
        fm config = (fm) this.values.get(priority);
        long delay = nextAttemptNum - uptimeMillis;
        long baseDelay = config.a;
        int retries = currentNumAttempts - 1;
        // Bases of 0 or 1 use 2, keeping the logarithm off 0 and 1; e.g. base 1 at retries 1 would
        // give ln 1 = 0 and an infinite factor.
        long logBase = baseDelay > 1L ? baseDelay : 2L;
        double factor = Math.max(1.0d, Math.log(10000.0d) / Math.log(logBase * retries));

        return Math.min(Math.max((long) (Math.pow(3.0d, retries) * baseDelay * factor), delay), config.b);
    }
}
