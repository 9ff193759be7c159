package com.velveza.libraryasustorlogin.utilities;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the NAS, on the OkHttp client of
 * {@link com.velveza.libraryasustorfcm.utilities.RetrofitFactory}; replies are handed to the main
 * thread, where the callers show them. The timeout in seconds is for calls that wait longer, such
 * as the long poll of the NAS status.
 */
public class RetrofitFactory {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Executor MAIN_THREAD = command -> MAIN_HANDLER.post(command);

    private RetrofitFactory() {
    }

    public static <T> T createRetrofit(String baseUrl, Class<T> service) {
        return createRetrofit(baseUrl, service, 30);
    }

    public static <T> T createRetrofit(String baseUrl, Class<T> service, int timeoutSecond) {
        OkHttpClient client = com.velveza.libraryasustorfcm.utilities.RetrofitFactory.defineOkHttpClientBuilder()
                .readTimeout(timeoutSecond, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
