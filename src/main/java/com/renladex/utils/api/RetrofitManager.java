/*
 * getInstance gives every caller one static Retrofit. It rebuilds that Retrofit, with a fresh
 * OkHttpClient, whenever the address BaseApi reports differs from the one the current instance was
 * built on. The method is synchronized, so two threads cannot build it at once. Interceptors run
 * in the order added: the connectivity check comes first, so an offline call throws before any
 * query parameter is computed. After that check, the common parameters are appended. A caller that
 * keeps a Retrofit instead of asking again keeps the old address.
 */
package com.renladex.utils.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordefen.configs.AppCfg;
import com.dordefen.networks.BaseApi;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared Retrofit, on the server address BaseApi gives; built again when that address
 * changes. Each request carries BaseApi's common fields (platform, version and, once logged in,
 * token) as query parameters. A call made while the device has no network fails with
 * NoNetworkException.
 */
public class RetrofitManager {

    /**
     * Used for both the connect and the read timeout, in seconds.
     */
    private static final int TIMEOUT_S = 15;

    /**
     * Null until the first getInstance call; replaced by a new instance, never changed in place,
     * when the address changes.
     */
    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        String baseUrl = BaseApi.getBaseUrl();
        // This is a plain string comparison, so any textual difference from Retrofit's stored
        // HttpUrl form counts as a change and triggers a rebuild.
        if (retrofit == null || !baseUrl.equals(retrofit.baseUrl().toString())) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_S, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_S, TimeUnit.SECONDS)
                    .addInterceptor(new NetworkInterceptor())
                    .addInterceptor(new CommonParamsInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    static class NetworkInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            ConnectivityManager cm = (ConnectivityManager) AppCfg.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated the same as having no network.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                // BaseCallback.onFailure recognizes this type and reports NO_NETWORK_ERROR with
                // its own message.
                throw new NoNetworkException();
            }
            return chain.proceed(chain.request());
        }
    }

    static class CommonParamsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            HttpUrl.Builder url = chain.request().url().newBuilder();
            // buildParams runs for each request, so a changed value such as a token set after
            // login reaches the next call without rebuilding the client.
            for (Map.Entry<String, String> e : BaseApi.buildParams(AppCfg.getAppContext()).entrySet()) {
                // addQueryParameter appends, so a name the endpoint already put in the URL is sent
                // twice rather than replaced.
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            return chain.proceed(chain.request().newBuilder().url(url.build()).build());
        }
    }
}
