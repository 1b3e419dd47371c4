package com.ixrino.streamvideo.livestream.videostreaming.api;

import c.b.e_2;

import com.ixrino.streamvideo.livestream.videostreaming.models.categories.Categories;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelDetails;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.comments.CommentModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.googlesugest.TopLevel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.VideoModels;

import e.b_2;
import e.c.f;
import e.c.t;

/**
 * Every endpoint below passes the API key as the "key" query value, and the search paths cap each
 * page at 50 results.
 */
public interface ApiService {
    /**
     * The region is fixed to "us" in the path, so category ids come from that region's list only.
     */
    @f(a = "videoCategories?part=snippet&regionCode=us")
    b_2 <Categories> getVideoCategories(@t(a = "key") String key);

    @f(a = "search?part=snippet&maxResults=50&type=video&eventType=live")
    b_2 <VideoModels> searchLiveVideosInCategory(@t(a = "videoCategoryId") String label, @t(a = "key") String accessToken);

    @f(a = "search?part=snippet&maxResults=50&type=channel&regionCode=us")
    b_2 <ChannelModels> searchChannelsById(@t(a = "channelId") String label, @t(a = "key") String accessToken);
    @f(a = "search?part=snippet&maxResults=50&type=video&eventType=live")
    b_2 <VideoModels> searchLiveVideosInCategoryByQuery(@t(a = "videoCategoryId") String label, @t(a = "q") String query, @t(a = "key") String accessToken);
    @f(a = "search?part=snippet&maxResults=50&type=channel&regionCode=us")
    b_2 <ChannelModels> searchChannelsByQuery(@t(a = "q") String query, @t(a = "key") String accessToken);

    /**
     * The path and values match searchLiveVideosInCategoryByQuery; only the parameter order
     * differs.
     */
    @f(a = "search?part=snippet&maxResults=50&type=video&eventType=live")
    b_2 <VideoModels> searchLiveVideosInCategoryQuery(@t(a = "videoCategoryId") String label, @t(a = "key") String accessToken, @t(a = "q") String query);

    /**
     * The leading slash resolves this path from the host root, not under a base URL path. Its
     * return type also differs from the other methods.
     */
    @f(a = "/complete/search")
    e_2<TopLevel> getSearchSuggestions(@t(a = "output") String output, @t(a = "hl") String language, @t(a = "q") String query);

    @f(a = "search?part=snippet&maxResults=50&type=video")
    b_2 <VideoModels> searchVideos(@t(a = "q") String query, @t(a = "key") String accessToken);

    @f(a = "search?part=snippet&maxResults=50&type=video")
    b_2 <VideoModels> searchVideosByChannel(@t(a = "channelId") String channelId, @t(a = "key") String accessToken);

    @f(a = "channels?part=snippet")
    b_2 <ChannelDetails> getChannelDetails(@t(a = "id") String channelId, @t(a = "key") String accessToken);

    /**
     * The key comes first here and the video id second, unlike the other methods.
     */
    @f(a = "commentThreads?part=snippet&order=relevance")
    b_2 <CommentModels> getCommentThreads(@t(a = "key") String key, @t(a = "videoId") String label);
}
