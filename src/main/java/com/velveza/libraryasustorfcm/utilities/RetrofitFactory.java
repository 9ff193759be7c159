/*
 * Builds Retrofit service proxies that convert with Gson and run on OkHttp clients. Each client is
 * derived from one lazily created base client and sets 30-second read and connect timeouts and one
 * shared connection pool. createRetrofit uses the client it is given, or builds one with
 * defineOkHttpClient when given null. defineOkHttpClientBuilder returns an unbuilt builder, so
 * callers can add settings before calling build.
 */
package com.velveza.libraryasustorfcm.utilities;

import java.util.concurrent.TimeUnit;

import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * Holds at most 5 idle connections, each evicted after 5 * 60 = 300 idle seconds. Every client
     * built here shares this pool.
     */
    private static final ConnectionPool mConnectionPool = new ConnectionPool(5, 5 * 60, TimeUnit.SECONDS);

    private RetrofitFactory() {}

    public static <T> T createRetrofit(final String baseUrl, final Class<T> service) {
        return createRetrofit(baseUrl, service, null);
    }

    public static <T> T createRetrofit(final String baseUrl, final Class<T> service, final OkHttpClient httpClient) {
        // Retrofit rejects a base URL whose path does not end in '/'. Endpoint paths that start
        // with '/' resolve from the host root.
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl);
        return retrofitBuilder
                .client(httpClient == null ? defineOkHttpClient() : httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The push server's client keeps the system's certificate and host name checks.
     */
    public static OkHttpClient defineOkHttpClient(){
        // newBuilder starts from the base client's settings and returns a separate client with
        // these overrides.
        return VelvezaOkHttpClient.getInstance().newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .connectionPool(mConnectionPool)
                .build();
    }

    /**
     * Trusts any certificate and host name: the clients built from it reach NAS units, whose
     * certificates are usually self-signed.
     */
    public static OkHttpClient.Builder defineOkHttpClientBuilder(){
        VelvezaSSLSocketFactory.TrustAllCerts trustAllCerts = new VelvezaSSLSocketFactory.TrustAllCerts();
        SSLSocketFactory sslSocketFactory = VelvezaSSLSocketFactory.createSSLSocketFactory(trustAllCerts);
        return VelvezaOkHttpClient.getInstance().newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory,trustAllCerts)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                })
                .connectionPool(mConnectionPool);
    }

    static class VelvezaOkHttpClient {

        /**
         * volatile lets the double-checked lock publish the fully built client to other threads.
         */
        private volatile static OkHttpClient mInstance;

        static OkHttpClient getInstance() {
            // The outer check avoids locking once the client exists. The inner check, under the
            // lock, stops two threads from each creating a client.
            if (mInstance == null) {
                synchronized (VelvezaOkHttpClient.class) {
                    if (mInstance == null) {
                        mInstance = new OkHttpClient();
                    }
                }
            }

            return mInstance;
        }
    }
}
