package unnamed;

/**
 * Wraps a runnable; the mode selects background priority, failure logging,
 * plain delegation or default priority.
 */
public final class PriorityRunnable implements Runnable {

    public final Runnable runnable;
    public final int mode;

    /**
     * @param runnable Runnable to wrap.
     * @param mode     How the runnable is run.
     */
    public PriorityRunnable(Runnable runnable, int mode) {
        this.runnable = runnable;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The priority applies to the calling thread and stays after the runnable returns,
                // until something resets it as the default mode does.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
                break;
            case 1:
                try {
                    runnable.run();
                } catch (Exception e) {
                    // Only Exception is caught, so Errors still propagate; failures are logged,
                    // not rethrown.
                    android.util.Log.e("Executor", "Background execution failure.", e);
                }
                break;
            case 2:
                runnable.run();
                break;
            default:
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                runnable.run();

        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 2:
                // Only mode 2 reports the wrapped runnable's description.
                return runnable.toString();
            default:
                return super.toString();
        }
    }
}
