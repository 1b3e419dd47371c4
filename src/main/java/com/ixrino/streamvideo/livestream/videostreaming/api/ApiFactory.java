package com.ixrino.streamvideo.livestream.videostreaming.api;

import com.b.a.a.a.g;

import e.a.a.h;
import e.s;

import okhttp3.OkHttpClient;

import org.simpleframework.xml.core.Persister;

public class ApiFactory {
    private static s retrofitInstance;
    private static ApiService apiInstance;

    /**
     * This is built on the first call and reused. It uses its own fixed base URL, not
     * ApiConfig.baseUrl.
     */
    public static s getRetrofit() {
        if (retrofitInstance == null)
            retrofitInstance = new s.a()
                    .a("http://google.com/")
                    .a(new OkHttpClient())
                    .a(e.b.b.a.a(new Persister(new org.simpleframework.xml.a.a())))
                    .a(h.a())
                    .a();

        return retrofitInstance;
    }

    /**
     * This is cached after the first call, so later changes to ApiConfig.baseUrl have no effect on
     * it.
     */
    public static ApiService getApi() {
        if (apiInstance == null)
            apiInstance = new s.a()
                    .a(ApiConfig.baseUrl)
                    .a(g.a())
                    .a(e.b.a.a.a())
                    .a().a(ApiService.class);

        return apiInstance;
    }
}
