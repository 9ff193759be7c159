/*
 * f answers false for every socket, and i returns a fresh dr on each call.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public final class TlsSocketSupplier implements cg0 {
    @Override
    public final boolean f(SSLSocket sslSocket) {
        boolean supported = dr.b;
        return false;
    }

    @Override
    public final qo3 i(SSLSocket sslSocket) {
        return new dr();
    }
}
