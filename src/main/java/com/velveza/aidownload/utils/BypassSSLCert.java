/*
 * Switches the process-wide HttpsURLConnection defaults between a trust-all socket factory with a
 * loose hostname check and the platform's default factory and verifier.
 */
package com.velveza.aidownload.utils;

import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class BypassSSLCert {

    public static void bypassLocalHostSSL(boolean isBypass) {
        VelvezaSSLSocketFactory.TrustAllCerts mTrustAllCerts = new VelvezaSSLSocketFactory.TrustAllCerts();
        HostnameVerifier hostnameVerifier =
                isBypass   ?   (hostname, session) -> {
                    // In bypass mode any host passes except one whose name is contained in this
                    // fixed string.
                    return !"www.vendor.example".contains(hostname);
                }   :   HttpsURLConnection.getDefaultHostnameVerifier();

        // HttpsURLConnection instances created after this call start with these defaults, until
        // the next call changes them.
        HttpsURLConnection.setDefaultSSLSocketFactory(
                isBypass ? VelvezaSSLSocketFactory.createSSLSocketFactory(mTrustAllCerts)
                        : (SSLSocketFactory) SSLSocketFactory.getDefault());
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
    }
}
