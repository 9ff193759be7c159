/*
 * Supplier that cancels or forgets one stream on a Connection, with mode choosing the action. Mode
 * 0 and every mode other than 1 write a stream reset with StreamErrorCode.CANCEL through
 * connection.writer and then drop streamId from pendingStreams. Mode 1 only drops it. Every branch
 * first null-checks connection.listener and returns UnitValue.INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamCancelTask implements ValueSupplier {
    public final int mode;
    public final Connection connection;
    public final int streamId;

    public StreamCancelTask(Connection connection, int streamId, Object extra, int mode) {
        this.mode = mode;
        this.connection = connection;
        this.streamId = streamId;
    }

    /**
     * list and flag are not stored; this constructor always selects the default branch.
     */
    public StreamCancelTask(Connection connection, int streamId, List list, boolean flag) {
        this.mode = 2;
        this.connection = connection;
        this.streamId = streamId;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                Connection connection = this.connection;
                int streamId = this.streamId;
                // getClass throws NullPointerException when listener is null, before anything is
                // written or removed.
                connection.listener.getClass();
                try {
                    // lets the compiler accept the IOException catch below
                    if (false) {
                        throw (IOException) null;
                    }
                    // The reset is written outside the lock, and only the map removal is
                    // synchronized on the connection. An IOException from the write skips the
                    // removal, because both sit in one try, and it is swallowed so the task still
                    // returns normally.
                    connection.writer.resetStream(streamId, StreamErrorCode.CANCEL);
                    synchronized (connection) {
                        connection.pendingStreams.remove(streamId);
                    }
                } catch (IOException ignored) {
                }
                return UnitValue.INSTANCE;
            case 1:
                Connection removingConnection = this.connection;
                int removedId = this.streamId;
                removingConnection.listener.getClass();
                // Mode 1 sends nothing and only removes the entry under the connection's lock.
                synchronized (removingConnection) {
                    removingConnection.pendingStreams.remove(removedId);
                }
                return UnitValue.INSTANCE;
            default:
                Connection resettingConnection = this.connection;
                int resetId = this.streamId;
                resettingConnection.listener.getClass();
                try {
                    // lets the compiler accept the IOException catch below
                    if (false) {
                        throw (IOException) null;
                    }
                    resettingConnection.writer.resetStream(resetId, StreamErrorCode.CANCEL);
                    synchronized (resettingConnection) {
                        resettingConnection.pendingStreams.remove(resetId);
                    }
                } catch (IOException ignored) {
                }
                return UnitValue.INSTANCE;
        }
    }
}
