/*
 * Creates one shared instance when the class loads, holding a BufferedQueue built with 16; the
 * main looper is fetched for the constructor.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadPoster {
    public static final MainThreadPoster instance;
    public final BufferedQueue queue;

    public MainThreadPoster(BufferedQueue queue, Looper looper) {
        this.queue = queue;
    }

    static {
        BufferedQueue bufferedQueue = new BufferedQueue(16);
        Looper mainLooper = Looper.getMainLooper();
        instance = new MainThreadPoster(bufferedQueue, mainLooper);
    }

}
