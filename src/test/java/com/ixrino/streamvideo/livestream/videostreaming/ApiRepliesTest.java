/*
 * Checks that the replies reaching the app's API layer parse into its model classes, and that
 * FavoritesStore keeps what it is given across new store instances. Requests go through ApiFactory
 * to the URLs that AppTestBase sets before each test. They run synchronously, with execute or, for
 * the suggestion call, blockingFirst, so no looper stepping is needed.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiService;
import com.ixrino.streamvideo.livestream.videostreaming.models.KeySearch;
import com.ixrino.streamvideo.livestream.videostreaming.models.categories.ItemCategory;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.comments.ItemComment;
import com.ixrino.streamvideo.livestream.videostreaming.models.comments.SnippetComment;
import com.ixrino.streamvideo.livestream.videostreaming.models.googlesugest.TopLevel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ApiRepliesTest extends AppTestBase {

    @Test
    public void repliesParseIntoTheModels() throws IOException {
        ApiService api = ApiFactory.getApi();
        // execute runs the call on this thread, and body is read without a null check, so an error
        // reply surfaces as a NullPointerException here.
        List<ItemVideo> live = api.searchLiveVideosInCategory("20", ApiConfig.apiKey).execute().body().getItems();
        assertTrue(live.size() >= 5);
        ItemVideo video = live.get(0);
        assertEquals(11, video.getId().getVideoId().length());
        assertEquals("live", video.getSnippet().getLiveBroadcastContent());
        assertTrue(video.getSnippet().getThumbnails().getHigh().getUrl().startsWith("https://"));
        assertNotNull(video.getSnippet().getChannelTitle());

        ItemChannel channel = api.searchChannelsByQuery("game", ApiConfig.apiKey).execute().body().getItems().get(0);
        // A channel search result carries its id twice, once in snippet and once in id. The test
        // requires the two to match and uses the snippet one to fetch the details.
        assertEquals(channel.getSnippet().getChannelId(), channel.getId().getChannelId());
        assertEquals(channel.getSnippet().getTitle(), api.getChannelDetails(channel.getSnippet().getChannelId(),
                ApiConfig.apiKey).execute().body().getItems().get(0).getSnippet().getTitle());

        ItemCategory category = api.getVideoCategories(ApiConfig.apiKey).execute().body().getItemCategories().get(0);
        assertEquals("10", category.getId());
        assertEquals("Music", category.getSnippetCategories().getTitle());

        List<ItemComment> comments = api.getCommentThreads(ApiConfig.apiKey, "fN7zBuildSq").execute().body().getItemComments();
        SnippetComment comment = comments.get(0).getSnippetParent().getTopLevelComment().getSnippet();
        assertTrue(comment.getAuthorChannelId().getValue().startsWith("UC"));
        assertNotNull(comments.get(0).getSnippetParent().getTotalReplyCount());

        // blockingFirst shows this call returns an RxJava stream rather than a Call; the test
        // takes its first value on this thread.
        TopLevel suggestions = ApiFactory.getRetrofit().create(ApiService.class)
                .getSearchSuggestions("toolbar", "en", "fo").blockingFirst();
        assertTrue(suggestions.getCompleteSuggestions().get(0).getData().startsWith("Fortnite"));
    }

    @Test
    public void favouritesAndSearchKeysSurviveANewStore() throws IOException {
        ItemVideo video = ApiFactory.getApi().searchLiveVideosInCategory("17", ApiConfig.apiKey).execute().body().getItems().get(0);
        // The same video is added twice, each time through a new store. The check below expects a
        // single entry, so adding a duplicate must not create a second one.
        new FavoritesStore().addVideo(RuntimeEnvironment.getApplication(), video);
        new FavoritesStore().addVideo(RuntimeEnvironment.getApplication(), video);
        // Keys are added oldest first: sport, then game.
        new FavoritesStore().addKeySearch(RuntimeEnvironment.getApplication(), new KeySearch("sport"));
        new FavoritesStore().addKeySearch(RuntimeEnvironment.getApplication(), new KeySearch("game"));

        // A fresh store reading through the application context shows the data is persisted, not
        // held in a store instance.
        FavoritesStore store = new FavoritesStore();
        List<ItemVideo> videos = store.getVideos(RuntimeEnvironment.getApplication());
        assertEquals(1, videos.size());
        assertEquals(video.getSnippet().getTitle(), videos.get(0).getSnippet().getTitle());
        List<String> keys = new ArrayList<>();
        for (KeySearch key : store.getKeySearches(RuntimeEnvironment.getApplication())) {
            keys.add(key.getKey());
        }
        // The newest key comes first.
        assertEquals("[game, sport]", keys.toString());
    }
}
