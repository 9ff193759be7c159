/*
 * Bundles an exchange with its buffered source and sink so they can be passed around and closed as
 * one unit.
 */
package unnamed;

import java.io.Closeable;

public final class StreamPair implements Closeable{
    public final Exchange exchange;
    public final BufferedSource source;
    public final BufferedSink sink;
    public StreamPair(Exchange exchange, BufferedSource source, BufferedSink sink) {
        this.exchange = exchange;
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.source = source;
        this.sink = sink;
    }

    @Override
    public final void close() {
        // Only calls complete on the exchange with true, true and a null exception; the source and
        // sink are not closed here.
        this.exchange.complete(true, true, null);
    }
}
