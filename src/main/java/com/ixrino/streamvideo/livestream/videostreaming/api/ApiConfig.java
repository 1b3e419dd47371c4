package com.ixrino.streamvideo.livestream.videostreaming.api;

public class ApiConfig {
    /**
     * The trailing slash lets ApiService's relative paths append after "v3/".
     */
    public static String baseUrl = "https://www.googleapis.com/youtube/v3/";
    public static String apiKey = "YOUR_API_KEY";
    /**
     * Host of the search-suggestion endpoint, read once by ApiFactory.getRetrofit.
     */
    public static String suggestUrl = "http://google.com/";
}
