package com.velveza.libraryasustorlogin.utilities;

import java.util.concurrent.TimeUnit;

/**
 * Retrofit services of the NAS, on the shared OkHttp client of
 * {@link com.velveza.libraryasustorfcm.utilities.RetrofitFactory}; the timeout in seconds is for
 * calls that wait longer, such as the long poll of the NAS status.
 */
public class RetrofitFactory {
    private RetrofitFactory() {
    }

    public static <T> T createRetrofit(String baseUrl, Class<T> service) {
        return com.velveza.libraryasustorfcm.utilities.RetrofitFactory.createRetrofit(baseUrl, service);
    }

    public static <T> T createRetrofit(String baseUrl, Class<T> service, int timeoutSecond) {
        return com.velveza.libraryasustorfcm.utilities.RetrofitFactory.createRetrofit(baseUrl, service,
                com.velveza.libraryasustorfcm.utilities.RetrofitFactory.defineOkHttpClientBuilder()
                        .readTimeout(timeoutSecond, TimeUnit.SECONDS)
                        .build());
    }
}
