/*
 * A segment that forwards handler, count, refresh, state, timestamp, reference and context to a
 * parent segment, using SegmentFactory.ROOT whenever the parent is null. Its own start and end
 * callbacks are built once in the constructor by merging the given callbacks onto the parent's,
 * and are kept in startBound and endBound, which every callback getter returns. Extending merges
 * the new callbacks onto those bounds again. With ownsEnd the merged pair goes straight to the
 * parent; otherwise the parent is extended with the end alone and wrapped so the start stays with
 * the wrapper. Cancelling marks this segment and reaches the parent only when propagateCancel is
 * set.
 */
package unnamed;

public final class DelegatingSegment extends Segment {
    /**
     * Stored as given, possibly null; every forwarding call goes through getDelegate so that null
     * resolves to ROOT.
     */
    public final Segment delegate;
    public final boolean ownsEnd;
    public final boolean propagateCancel;
    /**
     * Not final, and both getStartBound and getStartCallback return it, so a child built on this
     * segment merges onto whatever value it holds when the child is made.
     */
    public Callback startBound;
    public Callback endBound;
    public final long creationNanos;

    /**
     * Creates a segment that delegates to another segment.
     *
     * @param parent segment to delegate to (can be null for root)
     * @param start start callback
     * @param end end callback
     * @param ownsEnd passed on when merging the start callback; if false, extensions create a new delegating segment
     * @param propagateCancel if true, cancel will propagate to the delegate
     */
    public DelegatingSegment(
            Segment parent,
            Callback start,
            Callback end,
            boolean ownsEnd,
            boolean propagateCancel
    ) {
        // The timestamp 0 and EMPTY state handed to the superclass are never what callers see,
        // because getState and getTimestamp below read from the delegate instead.
        super(
                0L,
                SegmentState.EMPTY,
                SegmentFactory.mergeStart(
                        start,
                        parentStart(parent),
                        ownsEnd
                ),
                SegmentFactory.mergeEnd(
                        end,
                        parentEnd(parent)
                )
        );
        this.delegate = parent;
        this.ownsEnd = ownsEnd;
        this.propagateCancel = propagateCancel;
        // Copies the callbacks the superclass stored from the two merges; the getters return these
        // copies rather than the inherited fields.
        this.startBound = this.startCallback;
        this.endBound = this.endCallback;
        this.creationNanos = ErrorMessageResolver.nanoTime();
    }

    /**
     * Start callback of the parent, or of the root segment if there is none.
     */
    private static Callback parentStart(Segment parent) {
        Callback start;
        if (parent == null || (start = parent.getStartBound()) == null) {
            start = SegmentFactory.ROOT.startCallback;
        }
        return start;
    }

    /**
     * End callback of the parent, or of the root segment if there is none.
     */
    private static Callback parentEnd(Segment parent) {
        Callback end;
        if (parent == null || (end = parent.getEndCallback()) == null) {
            end = SegmentFactory.ROOT.endCallback;
        }
        return end;
    }

    /**
     * Get the delegate parent, defaulting to the root segment if none.
     */
    public final Segment getDelegate() {
        return delegate != null ? delegate : SegmentFactory.ROOT;
    }

    @Override
    public void setHandler(SegmentHandler handler) {
        getDelegate().setHandler(handler);
    }

    @Override
    public void setCount(int count) {
        getDelegate().setCount(count);
    }

    @Override
    public void cancel() {
        // The local flag is set in every case; with a null parent nothing further is cancelled,
        // because the ROOT fallback is not used here.
        cancelled = true;
        if (propagateCancel && delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public void refresh() {
        getDelegate().refresh();
    }

    @Override
    public ReadSegment extendReadOnly(Callback callback) {
        // The merge always passes true as the third argument, whatever this segment's own ownsEnd
        // is.
        Callback absoluteCallback = SegmentFactory.mergeStart(
                callback,
                startBound,
                true
        );
        if (ownsEnd) {
            return getDelegate().extendReadOnly(absoluteCallback);
        } else {
            // The parent is extended with no callback, and the merged start lives only in the
            // wrapper from SegmentFactory.wrapReadOnly, which also receives true.
            return SegmentFactory.wrapReadOnly(
                    getDelegate().extendReadOnly(null),
                    absoluteCallback,
                    true
            );
        }
    }

    @Override
    public Segment extend(Callback start, Callback end) {
        Callback absoluteStart = SegmentFactory.mergeStart(
                start,
                startBound,
                true
        );
        // The end is merged onto endBound, so a chain of extensions accumulates ends the same way
        // starts accumulate.
        Callback absoluteEnd = SegmentFactory.mergeEnd(
                end,
                endBound
        );

        if (ownsEnd) {
            return getDelegate().extend(absoluteStart, absoluteEnd);
        } else {
            // The parent extension carries only the end. The new child gets ownsEnd false and
            // propagateCancel true, so its cancel reaches that parent extension, and its
            // constructor merges absoluteStart and absoluteEnd once more onto the extension's
            // callbacks.
            Segment parentStart = getDelegate().extend(null, absoluteEnd);
            return new DelegatingSegment(parentStart, absoluteStart, absoluteEnd, false, true);
        }
    }

    @Override
    public SegmentState getState() {
        return getDelegate().getState();
    }

    @Override
    public int getCount() {
        return getDelegate().getCount();
    }

    @Override
    public boolean isEnabled() {
        return getDelegate().isEnabled();
    }

    @Override
    public long getTimestamp() {
        return getDelegate().getTimestamp();
    }

    @Override
    public SegmentReference getReference() {
        return getDelegate().getReference();
    }

    @Override
    public SegmentContext getContext() {
        return getDelegate().getContext();
    }

    @Override
    public void setTimestamp(long timestamp) {
        TODOKt.todo();
        throw null;
    }

    @Override
    public void setState(SegmentState state) {
        TODOKt.todo();
        throw null;
    }

    @Override
    public void setContext(SegmentContext context) {
        TODOKt.todo();
        throw null;
    }

    @Override
    public void onEnter() {
        TODOKt.todo();
        throw null;
    }

    @Override
    public void onExit() {
        TODOKt.todo();
        throw null;
    }

    @Override
    public Callback getStartBound() {
        return startBound;
    }

    @Override
    public Callback getStartCallback() {
        // Returns startBound, not the inherited startCallback field, so the two start getters
        // always agree.
        return startBound;
    }

    @Override
    public Callback getEndCallback() {
        return endBound;
    }
}
