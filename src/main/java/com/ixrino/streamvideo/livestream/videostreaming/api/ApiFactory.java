/*
 * Builds and caches two Retrofit setups. getRetrofit targets the suggestion host and uses an XML
 * converter. getApi targets the data API, uses a Gson converter and returns a ready ApiService.
 * Each is created on its first call, and the same object is returned on every later call.
 */
package com.ixrino.streamvideo.livestream.videostreaming.api;

import okhttp3.OkHttpClient;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ApiFactory {
    private static Retrofit retrofitInstance;
    private static ApiService apiInstance;

    /**
     * This is built on the first call and reused. It uses its own base URL, ApiConfig.suggestUrl,
     * not ApiConfig.baseUrl.
     */
    public static Retrofit getRetrofit() {
        // Only the first call builds, so a later change to ApiConfig.suggestUrl never reaches the
        // cached instance.
        if (retrofitInstance == null)
            retrofitInstance = new Retrofit.Builder()
                    .baseUrl(ApiConfig.suggestUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(SimpleXmlConverterFactory.create(new Persister(new AnnotationStrategy())))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        return retrofitInstance;
    }

    public static ApiService getApi() {
        // This caches the ApiService proxy, not the Retrofit behind it, so ApiConfig.baseUrl is
        // read once, on the first call. Its RxJava2 call adapter comes from a different package
        // than the one in getRetrofit.
        if (apiInstance == null)
            apiInstance = new Retrofit.Builder()
                    .baseUrl(ApiConfig.baseUrl)
                    .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiService.class);

        return apiInstance;
    }
}
