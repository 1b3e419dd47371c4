/*
 * Drives the channel screen through AppTestBase: opening it from the home list and from the
 * player, expanding its description, toggling it as a favourite, splitting its videos between the
 * live and all-videos lists, and closing the app before its replies arrive. Each test starts with
 * launch, finds lists inside their fragments, taps rows and then steps the looper until the
 * replies from ApiServer are shown.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.fragment.FavoritesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.ChannelFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.HomeVideoFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.MusicHomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.VideoCategoriesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.screens.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel screen, opened from a list or from the player.
 */
public class ChannelScreenTest extends AppTestBase {
    /**
     * Must match the channel's description in the replies character for character, since whole
     * strings are compared.
     */
    private static final String PIXELFORGE_DESCRIPTION = "Daily game streams and highlights: Fortnite, Minecraft"
            + " and whatever the chat votes for. Gaming every night at eight.";

    @Test
    public void channelFromAListShowsBannerNameDescriptionAndLiveAndAllVideos() {
        launch();
        openGamingHomeChannel("PixelForge Games");
        assertEquals("PixelForge Games", toolbarTitle());
        assertShowsPixelForge();

        TextView description = channelView(R.id.txt_des);
        // The description starts collapsed to one line. One tap on the expand row opens it, and a
        // second tap collapses it again.
        assertEquals(1, description.getMaxLines());
        tap(channelView(R.id.rll_expand_des));
        assertTrue(description.getMaxLines() > 1);
        tap(channelView(R.id.rll_expand_des));
        assertEquals(1, description.getMaxLines());
    }

    @Test
    public void channelFromThePlayerShowsThatChannel() {
        launch();
        tapRow((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home), 0);
        // The home list starts the player for a result, so the test takes that intent and builds
        // VideoPlayerActivity from it by hand.
        Intent playerIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, playerIntent).setup().get();
        player.findViewById(R.id.lnl_channel).performClick();
        assertTrue(player.isFinishing());

        // The player's result code and intent are handed back to MainActivity the way the system
        // would return them after the player finishes.
        shadowOf(activity).receiveResult(playerIntent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        idle(100);
        assertEquals("PixelForge Games", toolbarTitle());
        assertShowsPixelForge();
    }

    @Test
    public void favouriteIconAddsAndRemovesTheChannel() {
        launch();
        openGamingHomeChannel("PixelForge Games");
        ImageView favourite = channelView(R.id.img_add_to_favorite);
        tap(favourite);
        // The asserts expect drawable level 2 once the channel is added, and level 1 once it is
        // removed.
        assertEquals(2, favourite.getDrawable().getLevel());

        back();
        selectDrawerItem(R.id.mn_favorite);
        RecyclerView favouriteChannels = view(FavoritesFragment.class, R.id.rcv_fragment_gaming_channels);
        assertEquals(asList("PixelForge Games"), rows(favouriteChannels));

        tapRow(favouriteChannels, 0);
        // This checks the same ImageView reference taken before going back, so it relies on the
        // reopened channel screen showing that same view.
        assertEquals(2, favourite.getDrawable().getLevel());
        tap(favourite);
        assertEquals(1, favourite.getDrawable().getLevel());
        back();
        assertEquals("Favorite", toolbarTitle());
        assertTrue(fragment(FavoritesFragment.class).getView().isShown());
        // With its only channel removed, Favorites hides the channel header and the list.
        assertFalse(view(FavoritesFragment.class, R.id.txt_channel).isShown());
        assertFalse(favouriteChannels.isShown());
    }

    @Test
    public void onlyTheFirstLiveVideoGoesUnderLiveStreamAndTheRestUnderAllVideos() {
        launch();
        selectDrawerItem(R.id.mn_other);
        tapRow((RecyclerView) view(VideoCategoriesFragment.class, R.id.rcv_list), 0);
        RecyclerView channels = view(MusicHomeFragment.class, R.id.rcv_fragment_music_channels);
        assertEquals("Neon Pop Radio", rows(channels).get(0));
        tapRow(channels, 0);
        // Of the channel's two live videos, only the first goes under Live stream; the other joins
        // the recorded video under All videos.
        assertEquals(asList("LIVE | Pop hits radio 24/7 - live | Neon Pop Radio"),
                rows((RecyclerView) channelView(R.id.rcv_fragment_live_stream)));
        assertEquals(asList("Synth pop request hour - live | Neon Pop Radio", "Behind the scenes at Neon Pop Radio | Neon Pop Radio"),
                rows((RecyclerView) channelView(R.id.rcv_fragment_all_video)));
    }

    @Test
    public void closingTheAppBeforeTheChannelRepliesComeIsNoCrash() throws InterruptedException {
        launch();
        RecyclerView channels = view(HomeVideoFragment.class, R.id.rcv_fragment_music_channels);
        rows(channels);
        channels.getChildAt(0).performClick();
        // Passes as long as no exception reaches the test while late replies arrive for the
        // destroyed screen.
        closeBeforeReplies();
    }

    private void openGamingHomeChannel(String name) {
        RecyclerView channels = view(HomeVideoFragment.class, R.id.rcv_fragment_music_channels);
        List<String> names = rows(channels);
        // names goes into the message, so a missing channel reports what the list did show.
        assertTrue(names.toString(), names.contains(name));
        tapRow(channels, names.indexOf(name));
    }

    /** Header, name, description and both video lists of PixelForge Games, once its replies are in. */
    private void assertShowsPixelForge() {
        ImageView banner = channelView(R.id.img_thumb);
        assertTrue(banner.isShown());
        assertNotNull(banner.getDrawable());
        final TextView description = channelView(R.id.txt_des);
        // The description is filled in only when a reply arrives, so the test waits for it before
        // the text checks that follow.
        waitFor(() -> description.isShown() && description.length() > 0);
        assertEquals("PixelForge Games", ((TextView) channelView(R.id.txt_name_channel)).getText().toString());
        assertEquals(PIXELFORGE_DESCRIPTION, description.getText().toString());
        assertEquals("Live stream", ((TextView) channelView(R.id.txt_live_stream)).getText().toString());
        assertEquals(asList("LIVE | Fortnite Zero Build squads - live game night | PixelForge Games"),
                rows((RecyclerView) channelView(R.id.rcv_fragment_live_stream)));
        assertEquals(asList("Fortnite season recap: the best moments | PixelForge Games"),
                rows((RecyclerView) channelView(R.id.rcv_fragment_all_video)));
    }

    private <V extends View> V channelView(int id) {
        return view(ChannelFragment.class, id);
    }
}
