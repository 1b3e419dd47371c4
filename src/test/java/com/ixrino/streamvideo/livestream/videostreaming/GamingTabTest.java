/*
 * Drives the Gaming tab, which is the first screen after launch. It covers the home page with its
 * channels, live videos and live pager, and the Top Games and Channels pages at indexes 1 and 2 of
 * its ViewPager. It also follows the game, genre and channel screens that their rows open. Further
 * tests check the favourite icon on the shared game-and-genre screen, a game with no live videos,
 * and that spinners end when the API answers with an error or cannot be reached. The private
 * helpers switch pages, wait for a page's spinner to become GONE, and read the see-more arrow and
 * the stored game names.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.fragment.HomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.ChannelFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GameFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GamingChannelFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GamingFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.HomeVideoFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.TopGamesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.ChannelListFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.VideoListFragment;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Data;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.screens.VideoPlayerActivity;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GamingTabTest extends AppTestBase {

    @Test
    public void gamingHomeShowsGamingChannelsAndLiveVideos() {
        launch();
        List<String> channels = rows((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_channels));
        // The home page shows six channels; the full Channels list opened by see-more holds seven,
        // with Esports Arena Live last.
        assertEquals(6, channels.size());
        assertTrue(channels.toString(), channels.contains("PixelForge Games"));
        List<String> videos = rows((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home));
        // Collapsed, the home list shows four videos; the see-more toggle expands it to six, the
        // same count the full list and the player's listVideo extra hold.
        assertEquals(4, videos.size());
        assertTrue(videos.get(0), videos.get(0).startsWith("LIVE | "));
        ViewPager livePager = view(HomeVideoFragment.class, R.id.vpg_popular_live);
        // The pager's first page is expected to carry the Fortnite live video, the same one that
        // Top Games and the channel screen list first.
        assertEquals("Fortnite Zero Build squads - live game night | PixelForge Games",
                texts(livePager.getChildAt(0), new StringBuilder()).toString());
    }

    @Test
    public void gamingHomeSeeMoreTogglesTheVideosAndItsLinksOpenTheFullLists() {
        launch();
        RecyclerView videos = view(HomeVideoFragment.class, R.id.rcv_fragment_music_home);
        assertEquals(4, rows(videos).size());
        View toggle = view(HomeVideoFragment.class, R.id.rll_see_more);
        tap(toggle);
        assertEquals(6, rows(videos).size());
        // The arrow is identified by the resource its drawable was created from: up while the list
        // is expanded, down while it is collapsed.
        assertEquals(R.drawable.ic_keyboard_arrow_up, arrowResId());
        tap(toggle);
        assertEquals(4, rows(videos).size());
        assertEquals(R.drawable.ic_keyboard_arrow_down, arrowResId());

        tap(view(HomeVideoFragment.class, R.id.txt_see_more_video));
        assertEquals("Live Video Stream", toolbarTitle());
        assertEquals(6, rows((RecyclerView) view(VideoListFragment.class, R.id.rcv_list)).size());
        back();
        assertEquals("Gaming", toolbarTitle());

        // The result is dropped: the call is made only for its effect on the channel list before
        // the channels' see-more tap.
        rows((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_channels));
        tap(view(HomeVideoFragment.class, R.id.txt_see_more_channel));
        assertEquals("Channels", toolbarTitle());
        List<String> channels = rows((RecyclerView) view(ChannelListFragment.class, R.id.rcv_list));
        assertEquals(7, channels.size());
        assertEquals("Esports Arena Live", channels.get(6));
    }

    @Test
    public void topGamesListsTheGamesAndATapOpensTheGameScreenWithItsVideos() {
        launch();
        // Page 1 of the Gaming ViewPager is Top Games; page 2, used further down, is Channels.
        showPage(1);
        RecyclerView games = view(TopGamesFragment.class, R.id.rcv_fragment_gaming_top_game);
        List<String> names = rows(games);
        // The game list holds every Data.NAME entry in the same order, so a row index is also an
        // index into Data.NAME: row 2 opens Minecraft, row 0 Fortnite and row 14 Overwatch.
        assertEquals(Arrays.asList(Data.NAME), names);
        assertEquals(Arrays.asList(
                "LIVE | Fortnite Zero Build squads - live game night | PixelForge Games",
                "LIVE | Retro marathon: 8-bit classics until sunrise | Retro Game Vault"),
                rows((RecyclerView) view(TopGamesFragment.class, R.id.rcv_fragment_gaming_live_game)));

        // Minecraft's screen lists only its own live video, not the two shown on the Top Games
        // page.
        tapRow(games, 2);
        assertEquals("Minecraft", toolbarTitle());
        assertTrue(fragment(GameFragment.class).isVisible());
        assertEquals(Arrays.asList("LIVE | Minecraft hardcore day 40 - building the sky bridge | BlockCraft Builders"),
                rows((RecyclerView) view(GameFragment.class, R.id.rcv_fragment_gaming_live_game)));
    }

    @Test
    public void channelsPageListsGamingChannelsAndATapOpensTheChannel() {
        launch();
        showPage(2);
        RecyclerView channels = view(GamingChannelFragment.class, R.id.rcv_fragment_gaming_channels);
        List<String> names = rows(channels);
        assertEquals(7, names.size());
        assertEquals("PixelForge Games", names.get(0));

        tapRow(channels, 0);
        assertEquals("PixelForge Games", toolbarTitle());
        assertTrue(fragment(ChannelFragment.class).isVisible());
        List<String> live = rows((RecyclerView) view(ChannelFragment.class, R.id.rcv_fragment_live_stream));
        assertTrue(live.toString(), live.get(0).contains("Fortnite Zero Build squads - live game night"));
    }

    @Test
    public void favouriteIconOnAGameOrGenreScreenShowsAndTogglesTheStoredState() {
        launch();
        FavoritesStore store = new FavoritesStore();
        showPage(1);
        RecyclerView games = view(TopGamesFragment.class, R.id.rcv_fragment_gaming_top_game);
        // Fetched before any game is opened: GameFragment and its icon already exist, and this one
        // icon serves every game and genre shown later.
        ImageView icon = view(GameFragment.class, R.id.img_add_to_favorite);
        tapRow(games, 0);
        assertEquals("Fortnite", toolbarTitle());
        // Drawable level 1 marks an item that is not stored and level 2 one that is; each tap
        // flips both the level and the store.
        assertEquals(1, icon.getDrawable().getLevel());
        tap(icon);
        assertEquals(2, icon.getDrawable().getLevel());
        assertEquals("[Fortnite]", gameNames(store.getGames(activity)));
        // Storing a game leaves categories null rather than empty; after a category is stored and
        // then removed further down, the list is empty instead.
        assertNull(store.getCategories(activity));
        back();
        tapRow(games, 2);
        // Minecraft was never stored, so the icon drops back to level 1, and reopening Fortnite
        // shows level 2 again: the level follows the item shown, not the last tap.
        assertEquals(1, icon.getDrawable().getLevel());
        back();
        tapRow(games, 0);
        assertEquals(2, icon.getDrawable().getLevel());
        tap(icon);
        assertEquals(1, icon.getDrawable().getLevel());
        assertEquals("[]", gameNames(store.getGames(activity)));

        // The genre screen is the same fragment: once it shows a genre, the icon stores and
        // removes the genre and not the game shown before.
        back();
        selectDrawerItem(R.id.mn_music);
        RecyclerView genres = view(HomeFragment.class, R.id.rcv_music_category);
        tapRow(genres, 1);
        assertEquals("HAPPY", toolbarTitle());
        tap(icon);
        List<Category> categories = store.getCategories(activity);
        assertEquals(1, categories.size());
        // The genre is stored under its lower-case name, while the screen title shows it in
        // capitals.
        assertEquals("happy", categories.get(0).getNameGenres());
        assertEquals("[]", gameNames(store.getGames(activity)));
        back();
        tapRow(genres, 0);
        assertEquals(1, icon.getDrawable().getLevel());
        back();
        tapRow(genres, 1);
        assertEquals(2, icon.getDrawable().getLevel());
        tap(icon);
        assertEquals(0, store.getCategories(activity).size());
    }

    @Test
    public void aGameWithoutLiveVideosShowsNoneInsteadOfThePreviousGamesVideos() {
        launch();
        showPage(1);
        RecyclerView games = view(TopGamesFragment.class, R.id.rcv_fragment_gaming_top_game);
        tapRow(games, 2);
        // Minecraft first fills the live list with one row, so the Overwatch check below shows
        // that this row is not left behind.
        assertEquals(1, rows((RecyclerView) view(GameFragment.class, R.id.rcv_fragment_gaming_live_game)).size());
        back();

        tapRow(games, 14);
        assertEquals("Overwatch", toolbarTitle());
        waitForSpinnerGone(GameFragment.class);
        // Overwatch has no live videos: once its spinner is gone, the whole lnl_main block is
        // hidden instead of showing Minecraft's row.
        assertFalse(view(GameFragment.class, R.id.lnl_main).isShown());
    }

    @Test
    public void aTapOnTheLivePagerPlaysThatVideoWithAllLiveGamingVideos() {
        launch();
        // The result is dropped; the list is read only for its effect before the pager is tapped.
        rows((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home));
        ViewPager livePager = view(HomeVideoFragment.class, R.id.vpg_popular_live);
        tap(livePager.getChildAt(0));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Fortnite Zero Build squads - live game night",
                ((ItemVideo) intent.getSerializableExtra("data")).getSnippet().getTitle());
        // listVideo carries all six live gaming videos, the same six the expanded home list shows,
        // next to the tapped video in data.
        assertEquals(6, ((List<?>) intent.getSerializableExtra("listVideo")).size());
    }

    @Test
    public void pagesEndTheirSpinnersOnAnErrorReplyOrAnUnreachableApi() {
        // ApiConfig.apiKey is static and shared by every test, so the empty key is put back in
        // finally even when the wait fails.
        String key = ApiConfig.apiKey;
        ApiConfig.apiKey = "";
        try {
            launch();
            waitForSpinnerGone(HomeVideoFragment.class);
        } finally {
            ApiConfig.apiKey = key;
        }

        // The second half covers an API that cannot be reached and checks all three Gaming pages,
        // not only the home page.
        apiUnreachable();
        launch();
        waitForSpinnerGone(HomeVideoFragment.class);
        waitForSpinnerGone(TopGamesFragment.class);
        waitForSpinnerGone(GamingChannelFragment.class);
    }

    private void waitForSpinnerGone(Class<? extends Fragment> page) {
        // The spinner is looked up once, and waitFor keeps re-reading its visibility until it is
        // GONE, so INVISIBLE does not count.
        View spinner = view(page, R.id.pgb_fragment_home_reload);
        waitFor(() -> spinner.getVisibility() == View.GONE);
    }

    private void showPage(int index) {
        ((ViewPager) view(GamingFragment.class, R.id.vpg_main_gaming)).setCurrentItem(index);
        // Lets 100 ms of Robolectric's clock pass so the newly chosen page is built before its
        // views are looked up.
        idle(100);
    }

    private int arrowResId() {
        ImageView arrow = view(HomeVideoFragment.class, R.id.img_see_more);
        // Resource ids are compared instead of drawables, because the shadow records which
        // resource a drawable was created from.
        return shadowOf(arrow.getDrawable()).getCreatedFromResId();
    }

    private static String gameNames(List<Game> games) {
        // Builds the same "[a, b]" text as List.toString, so an empty store gives "[]"; the list
        // passed in must not be null.
        List<String> names = new ArrayList<>();
        for (Game game : games) {
            names.add(game.getName());
        }
        return names.toString();
    }
}
