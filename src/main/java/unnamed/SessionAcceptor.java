/*
 * Opens one proxy session for a socket. invoke builds a fresh copy through create and runs
 * invokeSuspend on it. invokeSuspend bumps the server's session counter, then builds a
 * SessionConnection from the server's peer id, the new index and the socket. Finally it calls
 * onConnectionAccept with the stored connection info.
 */
package unnamed;

import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer;
import com.velveza.libraryasustordatachannel.proxy.SessionConnection;

import java.net.Socket;

import kotlin.coroutines.Continuation;

public final class SessionAcceptor extends SuspendBlock implements BinaryFunction {
   public final VelvezaProxyServer server;
   public final Socket socket;
   public final String connectionInfo;

   public SessionAcceptor(VelvezaProxyServer server, Socket socket, String connectionInfo, Continuation continuation) {
      super(2, continuation);
      this.server = server;
      this.socket = socket;
      this.connectionInfo = connectionInfo;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultChecks.throwOnFailure(result);
      VelvezaProxyServer server = this.server;
      // The counter is incremented before it is read, so a counter at 0 gives this session index
      // 1. Being a short, it wraps from 32767 to -32768.
      server.mSessionIndex = (short)(server.mSessionIndex + 1);
      String peerId = server.mRtcPeerId;
      short sessionIndex = server.mSessionIndex;
      Socket socket = this.socket;
      // The socket is checked for null before it reaches the SessionConnection constructor.
      NullChecks.checkNotNull(socket);
      SessionConnection session = new SessionConnection(peerId, sessionIndex, socket, null);
      session.onConnectionAccept(this.connectionInfo);
      return UnitValue.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SessionAcceptor(this.server, this.socket, this.connectionInfo, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SessionAcceptor)this.create((CoroutineScope2)scope, (Continuation)completion)).invokeSuspend(UnitValue.INSTANCE);
   }
}
