/*
 * Builds a TLS socket factory whose only trust manager is the one passed in. TrustAllCerts is such
 * a manager; its checks return without throwing, so any certificate chain is accepted.
 */
package com.velveza.libraryasustorlogin.utilities;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * An SSL socket factory that accepts the NAS's own (self-signed) certificate.
 */
public class VelvezaSSLSocketFactory {
    private VelvezaSSLSocketFactory() {
    }

    public static SSLSocketFactory createSSLSocketFactory(TrustAllCerts trustAllCerts) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the SecureRandom seeds the
            // TLS session.
            context.init(null, new TrustManager[]{trustAllCerts}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // TLS setup errors become an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array names no accepted issuers.
            return new X509Certificate[0];
        }
    }
}
