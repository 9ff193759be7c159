/*
 * Represents a call that has already failed: g and c return one result built from the throwable, e
 * reports false, and a, cancel and d throw IllegalStateException.
 */
package unnamed;

public final class FailedCall implements i33 {
    public final h33 result;

    public FailedCall(Throwable throwable) {
        // The result is built once here, so every g or c call returns the same h33 object.
        this.result = new h33(this, null, throwable, 2);
    }

    @Override
    public final h33 g() {
        return this.result;
    }

    @Override
    public final i33 a() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final mv2 d() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final h33 c() {
        return this.result;
    }
}
