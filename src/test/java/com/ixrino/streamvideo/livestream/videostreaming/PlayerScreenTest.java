/*
 * Robolectric tests for the video player screen and for what it hands back to the main activity.
 * Each test drives the main activity to a video tap, then openPlayer takes the intent started for
 * a result, builds a VideoPlayerActivity from it and keeps both in the playerRequest and player
 * fields. The checks read the player's views by id. When the player finishes, returnToMain
 * delivers its result code and intent to the main activity as the reply to playerRequest, so that
 * activity's reaction can be asserted: opening a channel, reloading favourites or starting the
 * floating-player Service. openPlayer has to run before returnToMain, and returnToMain only after
 * the player is finishing.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.ixrino.streamvideo.livestream.videostreaming.fragment.FavoritesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.ChannelFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.HomeVideoFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.SearchFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.VideoListFragment;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.screens.VideoPlayerActivity;
import com.ixrino.streamvideo.livestream.videostreaming.youtubePlayer.Service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerScreenTest extends AppTestBase {
    /**
     * Intent the main activity started for the player; openPlayer sets it, and returnToMain reuses
     * it so the result is matched to that request.
     */
    private Intent playerRequest;
    /**
     * Player built from playerRequest, replaced each time a new player is opened.
     */
    private VideoPlayerActivity player;

    @Test
    public void videoTapOpensPlayerWithItsDetails() {
        launch();
        tapRow((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home), 0);
        openPlayer();
        // Rows of the gaming home pass num 1 to the player.
        assertEquals(Integer.valueOf(1), playerRequest.getExtras().get("num"));
        assertEquals("Fortnite Zero Build squads - live game night", text(R.id.txt_title));
        assertEquals("PixelForge Games", text(R.id.txt_name_channel));
        assertEquals("Published at: 2026-11-20T18:00:00Z", text(R.id.txt_published));
        assertTrue(text(R.id.txt_des).startsWith("Squads with viewers in Fortnite Zero Build."));
        // The id of the tapped video is loaded into the YouTube view and also shown as its text.
        YouTubePlayerView youtube = player.findViewById(R.id.youtube_view);
        assertEquals("fN7zBuildSq", youtube.getVideoId());
        assertEquals("Video: fN7zBuildSq", youtube.getText().toString());
    }

    @Test
    public void relatedVideosShowFourThenAllAndTapSwitchesVideo() {
        launch();
        // The home list is read first so its rows are in place before its see-more link opens the
        // full list.
        rows((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home));
        tap(view(HomeVideoFragment.class, R.id.txt_see_more_video));
        tapRow((RecyclerView) view(VideoListFragment.class, R.id.rcv_list), 0);
        openPlayer();
        RecyclerView related = player.findViewById(R.id.rlvLoadMore);
        // The related list starts with four rows; see-more expands it to six, and a second tap
        // collapses it back to four.
        assertEquals(4, rows(related).size());
        tap(player.findViewById(R.id.rll_see_more));
        List<String> all = rows(related);
        assertEquals(6, all.size());
        assertTrue(all.get(5), all.get(5).contains("Retro marathon: 8-bit classics until sunrise"));
        tap(player.findViewById(R.id.rll_see_more));
        assertEquals(4, rows(related).size());

        // Tapping the third related row loads that video into the same player, and the row's
        // marker view shows only on the row now playing.
        tapRow(related, 2);
        assertEquals("pUbgM0bScr1", ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getVideoId());
        assertEquals("PUBG MOBILE scrims - road to the finals", text(R.id.txt_title));
        assertEquals("Mobile Mayhem", text(R.id.txt_name_channel));
        assertEquals(View.VISIBLE, related.getChildAt(2).findViewById(R.id.view).getVisibility());
        assertEquals(View.GONE, related.getChildAt(0).findViewById(R.id.view).getVisibility());
    }

    @Test
    public void commentAuthorTapOpensThatChannelInMain() {
        launch();
        search("fortnite");
        tapRow((RecyclerView) view(SearchFragment.class, R.id.rcv_fragment_all_video), 0);
        openPlayer();
        // Search rows pass flag 0, and unlike the live lists that pass flag 1, the comment list is
        // shown here.
        assertEquals(Integer.valueOf(0), playerRequest.getExtras().get("flag"));
        RecyclerView comments = player.findViewById(R.id.rcv_comment);
        List<String> shown = rows(comments);
        assertEquals(3, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("Respawn Corner | That last-circle build fight was unreal, GG! | 42"));
        assertTrue(shown.get(1), shown.get(1).startsWith("BlockCraft Builders"));

        // Tapping the first comment's author thumbnail finishes the player; once its result
        // reaches main, main opens that author's channel with its live videos listed.
        tap(comments.getChildAt(0).findViewById(R.id.img_thumb_author));
        returnToMain();
        assertEquals("Respawn Corner", toolbarTitle());
        List<String> live = rows((RecyclerView) view(ChannelFragment.class, R.id.rcv_fragment_live_stream));
        assertTrue(live.toString(), live.get(0).contains("Apex Legends ranked grind to Predator"));
    }

    @Test
    public void channelRowOpensTheVideosChannelInMain() {
        launch();
        tapRow((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home), 0);
        openPlayer();
        // The channel row finishes the player, and main then opens the video's own channel listing
        // all of its videos.
        tap(player.findViewById(R.id.lnl_channel));
        returnToMain();
        assertEquals("PixelForge Games", toolbarTitle());
        List<String> all = rows((RecyclerView) view(ChannelFragment.class, R.id.rcv_fragment_all_video));
        assertTrue(all.toString(), all.get(0).contains("Fortnite season recap: the best moments"));
    }

    @Test
    public void favouriteIconAddsAndRemovesTheVideo() {
        launch();
        search("fortnite");
        tapRow((RecyclerView) view(SearchFragment.class, R.id.rcv_fragment_all_video), 0);
        openPlayer();
        ImageView favourite = player.findViewById(R.id.img_add_to_favorite);
        tap(favourite);
        // Adding sets the icon drawable to level 2 and shows a toast; level 1 is the not-favourite
        // state, as the removal further down shows.
        assertEquals(2, favourite.getDrawable().getLevel());
        assertEquals("Added to favorites", toastText());
        player.onBackPressed();
        returnToMain();

        // The favourites screen lists the added video once, as "title | channel".
        selectDrawerItem(R.id.mn_favorite);
        RecyclerView favourites = view(FavoritesFragment.class, R.id.rcv_fragment_favorite_video);
        assertEquals(Arrays.asList("Fortnite Zero Build squads - live game night | PixelForge Games"), rows(favourites));

        tapRow(favourites, 0);
        openPlayer();
        favourite = player.findViewById(R.id.img_add_to_favorite);
        // Opened from favourites, the icon already shows level 2.
        assertEquals(2, favourite.getDrawable().getLevel());
        tap(favourite);
        assertEquals(1, favourite.getDrawable().getLevel());
        // Removal adds no toast: the count still holds only the one shown on adding.
        assertEquals(1, ShadowToast.shownToastCount());
        player.onBackPressed();
        returnToMain();
        // Leaving the section and coming back makes favourites reload, and the same list view is
        // now hidden because no favourite is left.
        selectDrawerItem(R.id.mn_gaming);
        selectDrawerItem(R.id.mn_favorite);
        assertEquals(View.GONE, favourites.getVisibility());
    }

    @Test
    public void shareSendsTheVideoLink() {
        launch();
        tapRow((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home), 0);
        openPlayer();
        // A messaging app on the device that takes plain-text shares.
        ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.Share");
        // Registering an activity that accepts plain-text ACTION_SEND gives the share a target the
        // player can start.
        shadowOf(player.getPackageManager()).addActivityIfNotPresent(messenger);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws a checked exception, and a bad type here means a broken test, so
            // it is raised as an AssertionError.
            throw new AssertionError(e);
        }
        shadowOf(player.getPackageManager()).addIntentFilterForActivity(messenger, filter);

        tap(player.findViewById(R.id.img_share_video));
        // The share is wrapped in a chooser, and its inner ACTION_SEND carries the watch link
        // built from the video id.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.youtube.com/watch?v=fN7zBuildSq", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backReturnsToMainWhichHandsTheVideoToTheFloatingPlayer() {
        // Granting the overlay permission lets main start the floating player once the player
        // returns.
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        tapRow((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home), 0);
        openPlayer();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        returnToMain();
        // Main starts Service with the play action and the video's id, title, author and the flag
        // 1 of the home list.
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(Service.class.getName(), start.getComponent().getClassName());
        assertEquals("com.sound.nightcoremusic.action.playingweb", start.getAction());
        assertEquals("fN7zBuildSq", start.getStringExtra("VID_ID"));
        assertEquals("Fortnite Zero Build squads - live game night", start.getStringExtra("TITLE"));
        assertEquals("PixelForge Games", start.getStringExtra("AUTHOR"));
        assertEquals(1, start.getIntExtra("flag", -1));
    }

    @Test
    public void liveListsHideCommentsAndFavouriteAndShortListsHaveNoSeeMore() {
        launch();
        // The gaming home's preview holds four videos, and its rows pass flag 1.
        tapRow((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home), 0);
        openPlayer();
        // Four related videos fit the preview, so see-more stays hidden; for live lists, the
        // comments, their heading and the favourite icon are hidden as well.
        assertEquals(4, rows((RecyclerView) player.findViewById(R.id.rlvLoadMore)).size());
        assertEquals(View.GONE, player.findViewById(R.id.rll_see_more).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.rcv_comment).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.txt_comment).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.img_add_to_favorite).getVisibility());
    }

    @Test
    public void switchingVideoReloadsItsComments() {
        launch();
        search("live");
        RecyclerView results = view(SearchFragment.class, R.id.rcv_fragment_all_video);
        // The row is found by its text, so the test doesn't depend on where it lands among the
        // results.
        int row = rows(results).indexOf("Sunday league football live: Harbour FC vs Millbrook | Pitchside Sports");
        tapRow(results, row);
        openPlayer();
        RecyclerView comments = player.findViewById(R.id.rcv_comment);
        assertTrue(rows(comments).get(0).startsWith("Courtside Hoops | What a save in the first half!"));

        RecyclerView related = player.findViewById(R.id.rlvLoadMore);
        // The related list is expanded so the music video is reachable.
        tap(player.findViewById(R.id.rll_see_more));
        int pop = rows(related).indexOf("Pop hits radio 24/7 - live | Neon Pop Radio");
        tapRow(related, pop);
        // Comments reload after the switch, so the test waits for the new first comment instead of
        // reading at once.
        waitFor(() -> rows(comments).get(0).startsWith("Rockhouse Sessions | Keeping this on all day while I work."));
        assertEquals(2, rows(comments).size());

        // A video with no comments shows none, not the last video's.
        tapRow(related, rows(related).indexOf("Rock night live: garage bands on the club stage | Rockhouse Sessions"));
        // rowsWhen waits for an empty list, which comments left over from the previous video would
        // never give.
        assertEquals(Arrays.asList(), rowsWhen(comments, List::isEmpty));
    }

    @Test
    public void videoWithoutHighThumbnailIsStillHandedToTheFloatingPlayer() {
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        tapRow((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home), 0);
        // The request is taken without opening the player, so it can be edited first.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A copy, so the related list keeps the thumbnails its rows show.
        Gson gson = new Gson();
        ItemVideo video = gson.fromJson(gson.toJson(request.getSerializableExtra("data")), ItemVideo.class);
        // Dropping the high thumbnail sets up the case the handover must survive.
        video.getSnippet().getThumbnails().setHigh(null);
        request.putExtra("data", video);

        // Opened from the floating player, back and the channel row hand the video to it.
        Intent fromService = new Intent(request).putExtra("num", 0);
        // num 0 marks the player as opened from the floating player, so back starts Service from
        // the player itself instead of returning to main.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, fromService).setup().get();
        player.onBackPressed();
        assertHandedToService(shadowOf(player).getNextStartedService());
        // Each handover finishes the player, so a fresh one is built from the same intent for the
        // channel-row check.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, fromService).setup().get();
        tap(player.findViewById(R.id.lnl_channel));
        assertHandedToService(shadowOf(player).getNextStartedService());

        // Opened from the app, back hands it to MainActivity, which starts the floating player.
        playerRequest = request;
        player = Robolectric.buildActivity(VideoPlayerActivity.class, request).setup().get();
        player.onBackPressed();
        returnToMain();
        assertHandedToService(shadowOf(activity).getNextStartedService());
    }

    /**
     * In every path Service gets the video id, and the missing high thumbnail leaves THUMB unset
     * instead of stopping the handover.
     */
    private static void assertHandedToService(Intent start) {
        assertEquals(Service.class.getName(), start.getComponent().getClassName());
        assertEquals("fN7zBuildSq", start.getStringExtra("VID_ID"));
        assertNull(start.getStringExtra("THUMB"));
    }

    /**
     * Takes the next intent main started for a result, checks that it targets the player, and
     * builds that activity through setup so its views exist before the test reads them.
     */
    private void openPlayer() {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoPlayerActivity.class.getName(), request.intent.getComponent().getClassName());
        playerRequest = request.intent;
        player = Robolectric.buildActivity(VideoPlayerActivity.class, playerRequest).setup().get();
        idle(100);
    }

    /**
     * Feeds the finished player's result code and intent back to main as the reply to
     * playerRequest; checking isFinishing first makes a player that didn't finish fail here rather
     * than later.
     */
    private void returnToMain() {
        assertTrue(player.isFinishing());
        shadowOf(activity).receiveResult(playerRequest, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        idle(100);
    }

    /**
     * Tapping the search button expands the box, and then setQuery with submit true runs the
     * query.
     */
    private void search(String query) {
        SearchView searchView = searchBox();
        tap(searchView.findViewById(R.id.search_button));
        searchView.setQuery(query, true);
        idle(100);
    }

    /**
     * Reads from the player rather than main, so it is valid only after openPlayer.
     */
    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        // The app's toasts use a custom view, and the message sits in its txt_toast text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString();
    }
}
