/*
 * Callback with one method for an opened socket and one for failure.
 */
package unnamed;

public interface SocketEventListener {
    void onOpen(SocketHandle socketHandle, ApiEnvelope apiEnvelope);

    void onFailure(SocketHandle socketHandle, Throwable throwable);
}
