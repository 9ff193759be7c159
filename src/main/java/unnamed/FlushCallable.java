/*
 * Under a lock on the held cache, trims it to size and, when it reports that it needs a rebuild,
 * rebuilds it and zeroes redundantOpCount before returning null.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class FlushCallable implements Callable {

    public final CacheWriter cache;

    public FlushCallable(CacheWriter cache) {
        this.cache = cache;
    }

    @Override
    public final Object call() throws IOException {
        CacheWriter cache;
        cache = this.cache;
        synchronized (cache) {
            CacheWriter cache1 = this.cache;
            // With a null writer, nothing is trimmed or rebuilt.
            if (cache1.writer != null) {
                cache1.trimToSize();
                if (this.cache.needsRebuild()) {
                    this.cache.rebuild();
                    this.cache.redundantOpCount = 0;
                }
            }
        }
        return null;
    }
}
