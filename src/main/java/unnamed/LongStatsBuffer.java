/*
 * Holds an untyped item list, a maxSize fixed at 5, and first and last timestamps that both start
 * at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class LongStatsBuffer {
    public final int maxSize;
    public long firstTimestamp;
    public long lastTimestamp;
    public final ArrayList items;

    public LongStatsBuffer() {
        this.maxSize = 5;
        this.items = new ArrayList();
        this.firstTimestamp = 0L;
        this.lastTimestamp = 0L;
    }
}
