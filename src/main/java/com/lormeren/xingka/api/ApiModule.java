package com.lormeren.xingka.api;

import com.lormeren.xingka.AppSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server's API, on the address of the settings.
 */
public class ApiModule {
    private static XKApiService service;
    private static String serviceUrl;

    public static synchronized XKApiService apiService_1() {
        String url = AppSettings.getServerUrl();
        if (service == null || !url.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(XKApiService.class);
            serviceUrl = url;
        }
        return service;
    }
}
