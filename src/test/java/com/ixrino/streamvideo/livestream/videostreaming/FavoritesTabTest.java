/*
 * Checks the Favorite tab end to end. One test fills a FavoritesStore with a channel and a video
 * found through the API, plus a game and a genre taken from Data. It then opens the tab from the
 * drawer, checks each of the four lists, and taps every row to check the screen it opens. The
 * other test checks that with an empty store no heading or list shows. The store is written before
 * launch, so the tab reads it when it is first shown.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.fragment.FavoritesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GameFragment;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Data;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.screens.VideoPlayerActivity;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourite tab and the screens its rows open.
 */
public class FavoritesTabTest extends AppTestBase {

    @Test
    public void favouriteTabListsStoredItemsAndEachTapOpensItsScreen() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        FavoritesStore store = new FavoritesStore();
        // Each search keeps only its first result; a failed call throws IOException and an empty
        // result list fails at get(0), so either one ends the test before launch.
        store.addChannel(app, ApiFactory.getApi().searchChannelsByQuery("PixelForge", ApiConfig.apiKey).execute().body().getItems().get(0));
        store.addVideo(app, ApiFactory.getApi().searchVideos("Fortnite season recap", ApiConfig.apiKey).execute().body().getItems().get(0));
        // The game and genre come from the Data tables at indexes 0 and 2, whose rows the asserts
        // below expect to read Fortnite and ROCK.
        store.addGame(app, new Game(Data.NAME[0], Data.URL_IMAGE[0]));
        store.addCategory(app, new Category(Data.NAME_GENRES[2], Data.BACKGROUND[2]));
        launch();
        selectDrawerItem(R.id.mn_favorite);
        assertEquals("Favorite", toolbarTitle());
        RecyclerView channels = view(FavoritesFragment.class, R.id.rcv_fragment_gaming_channels);
        RecyclerView videos = view(FavoritesFragment.class, R.id.rcv_fragment_favorite_video);
        RecyclerView games = view(FavoritesFragment.class, R.id.rcv_fragment_favorite_top_game);
        RecyclerView genres = view(FavoritesFragment.class, R.id.rcv_fragment_favorite_category);
        assertEquals(asList("PixelForge Games"), rows(channels));
        assertEquals(asList("Fortnite season recap: the best moments | PixelForge Games"), rows(videos));
        assertEquals(asList("Fortnite"), rows(games));
        assertEquals(asList("ROCK"), rows(genres));

        // The channel row opens a screen titled with the channel's name; back() returns to the tab
        // before the next row is tapped.
        tapRow(channels, 0);
        assertEquals("PixelForge Games", toolbarTitle());
        back();

        tapRow(videos, 0);
        // The video row starts VideoPlayerActivity for a result rather than switching screens
        // here, so no back() follows it; the tapped ItemVideo travels in the "data" extra.
        Intent player = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("fN7recapS08", ((ItemVideo) player.getSerializableExtra("data")).getId().getVideoId());

        // Looked up once, before the game tap: the game screen and the genre screen are the same
        // GameFragment, so this one list first holds the game's live videos and later the genre's.
        RecyclerView live = view(GameFragment.class, R.id.rcv_fragment_gaming_live_game);
        tapRow(games, 0);
        assertEquals("Fortnite", toolbarTitle());
        assertEquals(asList("LIVE | Fortnite Zero Build squads - live game night | PixelForge Games"), rows(live));
        back();

        tapRow(genres, 0);
        assertEquals("ROCK", toolbarTitle());
        // The genre has two live videos, and rowsWhen is given a two-row condition, so the
        // comparison is made against both rows rather than a list read before both are there.
        assertEquals(asList("LIVE | Rock night live: garage bands on the club stage | Rockhouse Sessions",
                "LIVE | Classic rock covers - Friday live session | Rockhouse Sessions"),
                rowsWhen(live, r -> r.size() == 2));
        back();
        assertEquals("Favorite", toolbarTitle());
    }

    @Test
    public void favouriteTabWithNothingStoredShowsNoSection() {
        launch();
        selectDrawerItem(R.id.mn_favorite);
        // The fragment itself must be shown, so the hidden headings and lists below are hidden
        // because the store is empty and not because the whole tab is off screen.
        assertTrue(fragment(FavoritesFragment.class).getView().isShown());
        for (int id : new int[]{R.id.txt_channel, R.id.txt_video, R.id.txt_top_game, R.id.txt_category,
                R.id.rcv_fragment_gaming_channels, R.id.rcv_fragment_favorite_video,
                R.id.rcv_fragment_favorite_top_game, R.id.rcv_fragment_favorite_category}) {
            assertFalse(view(FavoritesFragment.class, id).isShown());
        }
    }
}
