/*
 * Channel receive operations: iteration, poll, continuation-based receive, and cancellation with a
 * CancellationException cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface ReceiveChannelLike {

    ReceiveIterator iterator();

    Object poll();

    Object receive(SuspendLambda continuation);

    void cancel(CancellationException cause);
}
