/*
 * Robolectric tests for the toolbar search. They seed history through FavoritesStore, type to get
 * suggestions and history, submit to fill the live, channel and all-video blocks of
 * SearchFragment, and follow rows to a channel or the player. Typing and submitting both go
 * through the toolbar SearchView's setQuery and differ only in the submit flag, and each step
 * idles so the fragment reacts before the checks run. Each block gets its own reply later, so
 * tests that follow a change wait with rowsWhen or waitFor instead of reading at once. In these
 * tests history is seeded before launch, and openSearch runs before any typing.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.ChannelFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.SearchFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.ChannelListFragment;
import com.ixrino.streamvideo.livestream.videostreaming.models.KeySearch;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.screens.VideoPlayerActivity;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search box of the toolbar and the search screen it opens.
 */
public class SearchTest extends AppTestBase {

    @Test
    public void typingShowsSuggestionsStartingWithTheTextAndHistoryContainingIt() {
        history("minecraft", "retro fort", "fortnite squads");
        launch();
        openSearch();
        type("Fort");
        // History matches the typed text anywhere in the key, ignoring case, with the newest key
        // first, so "minecraft" is left out; suggestions are video titles that start with the
        // text.
        assertEquals(asList("fortnite squads", "retro fort"), rows(list(R.id.rcv_key_search)));
        assertEquals(asList("Fortnite Zero Build squads - live game night", "Fortnite season recap: the best moments"),
                rows(list(R.id.rcv_key_suggest)));
    }

    @Test
    public void suggestionOrHistoryRowRunsThatSearch() {
        history("fortnite");
        launch();
        openSearch();
        type("fort");
        // Tapping a history row puts its key in the box and runs that search.
        tapRow(list(R.id.rcv_key_search), 0);
        assertEquals("fortnite", searchBox().getQuery().toString());
        // All three blocks answer before the next typing, so no late reply hides the history.
        assertEquals(1, rows(list(R.id.rcv_fragment_search)).size());
        assertEquals(asList("PixelForge Games"), rows(list(R.id.rcv_fragment_search_channel)));
        assertEquals(2, rows(list(R.id.rcv_fragment_all_video)).size());

        type("Fortnite s");
        // Suggestions for the new text come later, so the test waits until only one is left before
        // tapping it.
        rowsWhen(list(R.id.rcv_key_suggest), r -> r.size() == 1);
        tapRow(list(R.id.rcv_key_suggest), 0);
        assertEquals("Fortnite season recap: the best moments", searchBox().getQuery().toString());
        assertEquals(asList("Fortnite season recap: the best moments | PixelForge Games"),
                rowsWhen(list(R.id.rcv_fragment_all_video), r -> r.size() == 1));
    }

    @Test
    public void searchShowsTabCategoryLiveVideosChannelsAndAllVideos() {
        launch();
        openSearch();
        submit("live");
        RecyclerView live = list(R.id.rcv_fragment_search);
        // The live block shows a preview of four videos.
        List<String> preview = rows(live);
        assertEquals(asList("LIVE | Fortnite Zero Build squads - live game night | PixelForge Games",
                "LIVE | Minecraft hardcore day 40 - building the sky bridge | BlockCraft Builders",
                "LIVE | PUBG MOBILE scrims - road to the finals | Mobile Mayhem",
                "LIVE | Dota 2 pro match watch-along: upper bracket final | Dota Depths"), preview);
        View seeMore = searchView(R.id.rll_see_more);
        // See-more expands the block to five videos, and a second tap restores the same four in
        // the same order.
        tap(seeMore);
        assertEquals("LIVE | Retro marathon: 8-bit classics until sunrise | Retro Game Vault", rows(live).get(4));
        tap(seeMore);
        assertEquals(preview, rows(live));
        // A new search after the list was expanded starts collapsed, and one tap shows all.
        tap(seeMore);
        submit("live");
        assertEquals(preview, rowsWhen(live, r -> r.size() == 4));
        // The arrow points down again, the collapsed state.
        assertEquals(R.drawable.ic_keyboard_arrow_down,
                shadowOf(((ImageView) searchView(R.id.img_see_more)).getDrawable()).getCreatedFromResId());
        tap(seeMore);
        assertEquals(5, rows(live).size());

        // The all-videos block holds fifteen results taken across sections, music included.
        List<String> all = rowsWhen(list(R.id.rcv_fragment_all_video), r -> r.size() == 15);
        assertEquals(15, all.size());
        assertTrue(all.toString(), all.contains("Pop hits radio 24/7 - live | Neon Pop Radio"));

        // The channel block previews two channels, and see-all opens the full channel list of
        // nine.
        assertEquals(asList("Respawn Corner", "Mobile Mayhem"), rows(list(R.id.rcv_fragment_search_channel)));
        tap(searchView(R.id.txt_see_all));
        assertEquals("Channels", toolbarTitle());
        List<String> channels = rows((RecyclerView) view(ChannelListFragment.class, R.id.rcv_list));
        assertEquals(9, channels.size());
        assertEquals("Blue Note Lounge", channels.get(8));
    }

    @Test
    public void liveVideosComeFromTheCategoryOfTheTabSearchedFrom() {
        launch();
        selectDrawerItem(R.id.mn_music);
        openSearch();
        submit("live");
        // Searched from the music section, the live block starts with a music video.
        assertEquals("LIVE | Pop hits radio 24/7 - live | Neon Pop Radio", rows(list(R.id.rcv_fragment_search)).get(0));

        selectDrawerItem(R.id.mn_sport);
        openSearch();
        submit("live");
        // The wait passes over the earlier music result still on screen until the sport reply
        // replaces it.
        List<String> live = rowsWhen(list(R.id.rcv_fragment_search), r -> !r.isEmpty() && !r.get(0).contains("Pop hits"));
        assertEquals("LIVE | Sunday league football live: Harbour FC vs Millbrook | Pitchside Sports", live.get(0));
    }

    @Test
    public void fewResultsShowWithoutSeeMoreOrSeeAll() {
        launch();
        openSearch();
        submit("minecraft");
        // One live video and two channels fit their previews, so neither see-more nor see-all is
        // shown.
        assertEquals(1, rows(list(R.id.rcv_fragment_search)).size());
        assertFalse(searchView(R.id.rll_see_more).isShown());
        assertEquals(asList("PixelForge Games", "BlockCraft Builders"), rows(list(R.id.rcv_fragment_search_channel)));
        assertFalse(searchView(R.id.txt_see_all).isShown());
    }

    @Test
    public void searchKeyIsKeptInHistoryAndItsRemoveIconDeletesIt() {
        history("fortnite squads");
        launch();
        openSearch();
        submit("fortnite");
        // All three blocks answer before the typing, so no late reply hides the history.
        rows(list(R.id.rcv_fragment_search));
        rows(list(R.id.rcv_fragment_search_channel));
        rows(list(R.id.rcv_fragment_all_video));
        type("fort");
        RecyclerView history = list(R.id.rcv_key_search);
        // The submitted key is stored and listed ahead of the older seeded one.
        assertEquals(asList("fortnite", "fortnite squads"), rows(history));

        // Both rows are tapped before the list is laid out again, so the second row is still
        // bound to its old place.
        history.getChildAt(0).findViewById(R.id.img_remove).performClick();
        tap(history.getChildAt(1).findViewById(R.id.img_remove));
        // Both keys are gone, and typing again doesn't bring them back, so the removal reached the
        // store.
        assertEquals(asList(), shownRows(history));
        type("for");
        assertEquals(asList(), shownRows(history));
    }

    @Test
    public void searchWithNoResultOrAnErrorReplyShowsNoResult() {
        launch();
        openSearch();
        TextView result = searchView(R.id.txt_result);
        // The key is swapped out for this search and put back in finally, so later searches and
        // tests use the saved key even if an assertion fails.
        String key = ApiConfig.apiKey;
        ApiConfig.apiKey = "";
        try {
            submit("fortnite");
            // With the error reply the result text shows, and the all-videos heading stays hidden.
            waitFor(result::isShown);
            assertFalse(searchView(R.id.txt_video).isShown());
        } finally {
            ApiConfig.apiKey = key;
        }

        // Only the all-videos reply shows or hides the result text, and the one above has come.
        submit("zebra");
        waitFor(result::isShown);
        // With no result, the live, channel and video headings are all hidden.
        assertEquals("No result found", result.getText().toString());
        assertFalse(searchView(R.id.txt_live).isShown());
        assertFalse(searchView(R.id.txt_channel).isShown());
        assertFalse(searchView(R.id.txt_video).isShown());

        // After the error reply hid it, a good reply shows the all-videos list again.
        submit("fortnite");
        assertEquals(2, rows(list(R.id.rcv_fragment_all_video)).size());

        // A search with no result hides the list the one before it showed.
        submit("zebra");
        // rowsWhen waits until the list has emptied, since the previous search's rows are still
        // there at first.
        assertEquals(asList(), rowsWhen(list(R.id.rcv_fragment_all_video), List::isEmpty));
    }

    @Test
    public void unreachableApiEndsTheSearchWithNoResult() {
        launch();
        openSearch();
        // With the API unreachable the search still ends: the result text shows and the progress
        // bar is hidden.
        apiUnreachable();
        submit("fortnite");
        waitFor(searchView(R.id.txt_result)::isShown);
        assertFalse(searchView(R.id.pgb_search_fragment).isShown());
    }

    @Test
    public void closingTheAppBeforeTheRepliesComeIsNoCrash() throws InterruptedException {
        launch();
        openSearch();
        searchBox().setQuery("fortnite", true);
        // The test passes when closing the app with the replies still pending throws nothing.
        closeBeforeReplies();
    }

    @Test
    public void channelOrVideoTapOpensThatChannelOrThePlayer() {
        launch();
        openSearch();
        submit("fortnite");
        // The second all-videos row opens the player with that video under "data".
        tapRow(list(R.id.rcv_fragment_all_video), 1);
        Intent player = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("fN7recapS08", ((ItemVideo) player.getSerializableExtra("data")).getId().getVideoId());

        // A channel row opens that channel's screen in main, with both the toolbar title and the
        // name label set to it.
        tapRow(list(R.id.rcv_fragment_search_channel), 0);
        assertEquals("PixelForge Games", toolbarTitle());
        assertEquals("PixelForge Games",
                ((TextView) view(ChannelFragment.class, R.id.txt_name_channel)).getText().toString());
    }

    /**
     * Stores each key in the application's storage in the given order, so the last one given is
     * listed first.
     */
    private static void history(String... keys) {
        for (String key : keys) {
            new FavoritesStore().addKeySearch(RuntimeEnvironment.getApplication(), new KeySearch(key));
        }
    }

    /** Taps the search icon, which opens the search screen. */
    private void openSearch() {
        searchBox().setIconified(false);
        idle(100);
    }

    /**
     * Submit flag false changes the text and updates suggestions, but runs no search.
     */
    private void type(String text) {
        searchBox().setQuery(text, false);
        idle(100);
    }

    /**
     * Submit flag true runs the search with the given text.
     */
    private void submit(String text) {
        searchBox().setQuery(text, true);
        idle(100);
    }

    /**
     * Lists are looked up inside SearchFragment and typed as RecyclerView for the row helpers.
     */
    private RecyclerView list(int id) {
        return searchView(id);
    }

    /**
     * The view type is taken from the caller's assignment, so any view in SearchFragment can be
     * fetched without a cast.
     */
    private <V extends View> V searchView(int id) {
        return view(SearchFragment.class, id);
    }
}
