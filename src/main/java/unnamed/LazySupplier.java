package unnamed;

public final class LazySupplier implements rq2 {
    public static final MultiTypeHandler UNINITIALIZED = new MultiTypeHandler(22);
    public static final z20 LOCK = new z20(6);
    public MultiTypeHandler initializer;
    public volatile rq2 delegate;

    /**
     * Reads the volatile delegate on each call, so a value set by another thread is seen. It
     * throws NullPointerException while delegate is null.
     */
    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
