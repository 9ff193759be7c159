/*
 * A coroutine body that calls readFromRequest on the held SessionConnection each time it runs. g
 * builds a fresh instance through r and runs u. It returns b74.a regardless of what u produced.
 */
package unnamed;

import com.velveza.libraryasustordatachannel.proxy.SessionConnection;

import kotlin.coroutines.Continuation;

public final class SessionReader extends eu3 implements g21 {
    public final SessionConnection connection;

    @Override
    public final Object g(Object obj, Object obj2) {
        SessionReader sessionReader = (SessionReader) r((CoroutineScope2) obj, (Continuation) obj2);
        b74 unit = b74.a;
        sessionReader.u(unit);
        return unit;
    }

    @Override
    public final Continuation r(Object obj, Continuation continuation) {
        // The scope argument is discarded; only the connection carries over to the new instance.
        return new SessionReader(this.connection, continuation);
    }

    @Override
    public final Object u(Object obj) {
        eq2.e0(obj);
        this.connection.readFromRequest();
        return b74.a;
    }

    public SessionReader(SessionConnection connection, Continuation continuation) {
        super(2, continuation);
        this.connection = connection;
    }
}
