/*
 * Pairs a check of whether an adapter handles an SSLSocket with a configure step.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SslSocketAdapter {
    boolean matchesSocket(SSLSocket socket);

    qo3 configureSocket(SSLSocket socket) throws NoSuchMethodException;
}
