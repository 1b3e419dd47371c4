/*
 * Declares the HTTP requests as a Retrofit interface. Most methods return a Call that the caller
 * must execute or enqueue; getSearchSuggestions returns an RxJava Observable instead. Relative
 * paths resolve under the base URL the proxy was built with. Each @Query argument is appended
 * after the fixed parameters in the path, so the API key is passed on every call.
 */
package com.ixrino.streamvideo.livestream.videostreaming.api;

import io.reactivex.Observable;

import com.ixrino.streamvideo.livestream.videostreaming.models.categories.Categories;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelDetails;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.comments.CommentModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.googlesugest.TopLevel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.VideoModels;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("videoCategories?part=snippet&regionCode=us")
    Call<Categories> getVideoCategories(@Query("key") String key);

    /**
     * Combining eventType=live with type=video limits results to live broadcasts, and
     * maxResults=50 caps a single page.
     */
    @GET("search?part=snippet&maxResults=50&type=video&eventType=live")
    Call<VideoModels> searchLiveVideosInCategory(@Query("videoCategoryId") String categoryId, @Query("key") String key);

    @GET("search?part=snippet&maxResults=50&type=channel&regionCode=us")
    Call<ChannelModels> searchChannelsById(@Query("channelId") String channelId, @Query("key") String key);
    @GET("search?part=snippet&maxResults=50&type=video&eventType=live")
    Call<VideoModels> searchLiveVideosInCategoryByQuery(@Query("videoCategoryId") String categoryId, @Query("q") String query, @Query("key") String key);
    @GET("search?part=snippet&maxResults=50&type=channel&regionCode=us")
    Call<ChannelModels> searchChannelsByQuery(@Query("q") String query, @Query("key") String key);

    /**
     * Sends the same request as searchLiveVideosInCategoryByQuery; only the order of key and query
     * in the signature differs, and Retrofit appends them to the URL in that order.
     */
    @GET("search?part=snippet&maxResults=50&type=video&eventType=live")
    Call<VideoModels> searchLiveVideosInCategoryQuery(@Query("videoCategoryId") String categoryId, @Query("key") String key, @Query("q") String query);

    /**
     * The leading slash makes this path replace any path in the base URL and keep only its host.
     */
    @GET("/complete/search")
    Observable<TopLevel> getSearchSuggestions(@Query("output") String output, @Query("hl") String language, @Query("q") String query);

    @GET("search?part=snippet&maxResults=50&type=video")
    Call<VideoModels> searchVideos(@Query("q") String query, @Query("key") String key);

    @GET("search?part=snippet&maxResults=50&type=video")
    Call<VideoModels> searchVideosByChannel(@Query("channelId") String channelId, @Query("key") String key);

    @GET("channels?part=snippet")
    Call<ChannelDetails> getChannelDetails(@Query("id") String channelId, @Query("key") String key);

    /**
     * Here videoId comes after key, unlike the other methods, which put key last.
     */
    @GET("commentThreads?part=snippet&order=relevance")
    Call<CommentModels> getCommentThreads(@Query("key") String key, @Query("videoId") String videoId);
}
