package com.lormeren.xingka.api;

import com.lormeren.xingka.AppSettings;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server's API, on the address of the settings.
 */
public class ApiModule {
    /** The client of every call: its dispatcher holds the calls under way. */
    static final OkHttpClient client = new OkHttpClient();
    private static XKApiService service;
    private static String serviceUrl;

    public static synchronized XKApiService apiService_1() {
        String url = AppSettings.getServerUrl();
        // A service is built on first use and again whenever the server address in the settings
        // has changed. Every service shares the one client, so RetrofitRequestHandle sees all
        // calls.
        if (service == null || !url.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(XKApiService.class);
            serviceUrl = url;
        }
        return service;
    }
}
