/*
 * Shared do-nothing handle: dispose has no effect, there is no parent, and childCancelled returns
 * false, so INSTANCE can stand in wherever a handle is required.
 */
package unnamed;

public final class NonDisposableHandle implements DisposableHandle, ChildJobHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final Job2 getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
