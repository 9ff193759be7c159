/*
 * Wraps a source so that exactly contentLength bytes are expected from it. bytesRead accumulates
 * what the delegate returns. Reads can be clamped to the remaining length, and an IOException is
 * raised when the stream ends short or runs past the declared length.
 */
package unnamed;

import java.io.IOException;

public final class FixedLengthSource extends ForwardingSource {
    public final long contentLength;
    public final boolean enforceLimit;
    public long bytesRead;

    public FixedLengthSource(Source delegate, long contentLength, boolean enforceLimit) {
        super(delegate);
        this.contentLength = contentLength;
        this.enforceLimit = enforceLimit;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        Intrinsics.checkNotNullParameter(sink, "sink");

        // Already past the limit: the read asks for zero bytes so the overshoot check below
        // throws.
        if (this.bytesRead > this.contentLength) {
            byteCount = 0;
        } else if (this.enforceLimit) {
            long remainingToRead = this.contentLength - this.bytesRead;
            if (remainingToRead == 0) {
                return -1;
            }
            // With contentLength 100 and 90 bytes already read, a request for 8192 is cut to 10.
            byteCount = Math.min(byteCount, remainingToRead);
        }
        long bytesRead = super.read(sink, byteCount);
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }
        // Throws when the delegate ended before contentLength or overshot it; for example, 20
        // bytes read after 90 of 100 gives 110 and fails.
        if (this.bytesRead < this.contentLength && bytesRead == -1 || this.bytesRead > this.contentLength) {
            if (bytesRead > 0 && this.bytesRead > this.contentLength) {
                // For 110 of 100, the excess is 10 and keepBytes is sink.size minus 10.
                long excessBytes = this.bytesRead - this.contentLength;
                long keepBytes = sink.size - excessBytes;

                Buffer excess = new Buffer();
                excess.copyFrom(sink);
                sink.write(excess, keepBytes);
                excess.clear();
            }
            // The throw keyword only satisfies the compiler, because sneakyThrow throws on its
            // own.
            throw FixedLengthSource.<RuntimeException>sneakyThrow(
                    new IOException("expected " + this.contentLength + " bytes but got " + this.bytesRead));
        }
        return bytesRead;
    }

    // Throws a checked exception through a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
