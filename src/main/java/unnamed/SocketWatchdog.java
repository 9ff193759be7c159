/*
 * Ends a SessionConnection once its socket is closed. invoke creates a fresh instance for the same
 * connection and runs invokeSuspend on it. invokeSuspend loops until socket.isClosed is true,
 * closes the session with a fixed reason and returns Unit.
 */
package unnamed;

import android.util.Log;

import com.velveza.libraryasustordatachannel.proxy.SessionConnection;

import kotlin.coroutines.Continuation;

public final class SocketWatchdog extends SuspendBlock implements BinaryFunction {
   public final SessionConnection connection;

   public SocketWatchdog(SessionConnection connection, Continuation continuation) {
      super(2, continuation);
      this.connection = connection;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultChecks.throwOnFailure(result);

      // Any exception from the check or from closeSession is logged under the onConnectionAccept
      // tag and not rethrown, so the block still returns Unit.
      try {
         // Busy-waits until the socket is closed, then ends the session.
         while (true) {
            if (this.connection.socket.isClosed()) {
               this.connection.closeSession("Detected socket closed");
               break;
            }
         }
      } catch (Exception e) {
         Log.w("onConnectionAccept", "error : " + e.getMessage());
      }

      return UnitValue.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SocketWatchdog(this.connection, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SocketWatchdog) this.create((CoroutineScope2) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
   }
}
