/*
 * Robolectric UI tests for the music and sport sections of the main activity. Each test launches
 * the app, switches section through the navigation drawer, then reads the rows of that section's
 * lists and checks their text, count and order against fixed expected data. Paging inside a
 * section goes through showPage, which moves the section's pager to a tab and lets the UI settle.
 * Video taps are checked through the intent the main activity starts for a result: its "data"
 * extra holds the tapped ItemVideo and its "listVideo" extra holds the list the player receives.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrino.streamvideo.livestream.videostreaming.fragment.HomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment.TopLiveMusicFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GameFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.ChannelListFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.MusicFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.VideoListFragment;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.screens.VideoPlayerActivity;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportFragment;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportHomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportTopLiveFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicSportTabTest extends AppTestBase {

    @Test
    public void musicTabShowsGenresChannelsAndLiveMusicVideos() {
        launch();
        selectDrawerItem(R.id.mn_music);
        assertEquals("Music", toolbarTitle());
        // Only the first two genres are pinned, so genres listed after them don't affect the test.
        List<String> genres = rows((RecyclerView) view(HomeFragment.class, R.id.rcv_music_category));
        assertEquals(Arrays.asList("POP", "HAPPY"), genres.subList(0, 2));
        assertEquals(Arrays.asList("Neon Pop Radio", "Rockhouse Sessions", "Blue Note Lounge"),
                rows((RecyclerView) view(HomeFragment.class, R.id.rcv_fragment_music_channels)));
        List<String> videos = rows((RecyclerView) view(HomeFragment.class, R.id.rcv_fragment_music_home));
        // The home list is a preview of four live videos, each row reading "LIVE | title |
        // channel".
        assertEquals(4, videos.size());
        assertEquals("LIVE | Pop hits radio 24/7 - live | Neon Pop Radio", videos.get(0));
    }

    @Test
    public void aGenreOpensItsScreenWithItsLiveMusic() {
        launch();
        selectDrawerItem(R.id.mn_music);
        // Tapping the first genre opens the genre screen, titled after it and listing only that
        // genre's live videos.
        tapRow((RecyclerView) view(HomeFragment.class, R.id.rcv_music_category), 0);
        assertEquals("POP", toolbarTitle());
        assertTrue(fragment(GameFragment.class).isVisible());
        assertEquals(Arrays.asList(
                "LIVE | Pop hits radio 24/7 - live | Neon Pop Radio",
                "LIVE | Synth pop request hour - live | Neon Pop Radio"),
                rows((RecyclerView) view(GameFragment.class, R.id.rcv_fragment_gaming_live_game)));
    }

    @Test
    public void topLiveMusicListsLiveMusicVideos() {
        launch();
        selectDrawerItem(R.id.mn_music);
        // Page 1 of the music pager is the top-live page.
        showPage(MusicFragment.class, 1);
        assertEquals(Arrays.asList(
                "LIVE | Pop hits radio 24/7 - live | Neon Pop Radio",
                "LIVE | Rock night live: garage bands on the club stage | Rockhouse Sessions",
                "LIVE | Jazz trio live from the lounge - late set | Blue Note Lounge"),
                rows((RecyclerView) view(TopLiveMusicFragment.class, R.id.rcv_fragment_gaming_live_game)));
    }

    @Test
    public void sportHomeShowsSportChannelsAndLiveSportVideos() {
        launch();
        selectDrawerItem(R.id.mn_sport);
        assertEquals("Sport", toolbarTitle());
        assertEquals(Arrays.asList("Esports Arena Live", "Pitchside Sports", "Courtside Hoops", "Trackline Running"),
                rows((RecyclerView) view(SportHomeFragment.class, R.id.rcv_fragment_music_channels)));
        List<String> videos = rows((RecyclerView) view(SportHomeFragment.class, R.id.rcv_fragment_music_home));
        assertEquals(4, videos.size());
        assertEquals("LIVE | Sunday league football live: Harbour FC vs Millbrook | Pitchside Sports", videos.get(0));
    }

    @Test
    public void sportHomeSeeMoreTogglesTheVideosAndItsLinksOpenTheFullLists() {
        launch();
        selectDrawerItem(R.id.mn_sport);
        RecyclerView videos = view(SportHomeFragment.class, R.id.rcv_fragment_music_home);
        // The see-more row toggles the preview between four videos and all five, and a second tap
        // collapses it again.
        assertEquals(4, rows(videos).size());
        View toggle = view(SportHomeFragment.class, R.id.rll_see_more);
        tap(toggle);
        assertEquals(5, rows(videos).size());
        tap(toggle);
        assertEquals(4, rows(videos).size());

        // The see-more-video link opens the full list of five, whose last entry is the one the
        // preview leaves out.
        tap(view(SportHomeFragment.class, R.id.txt_see_more_video));
        List<String> all = rows((RecyclerView) view(VideoListFragment.class, R.id.rcv_list));
        assertEquals(5, all.size());
        assertEquals("LIVE | Five-a-side football night - live | Pitchside Sports", all.get(4));
        // Back pops the list screen and restores the Sport title.
        back();
        assertEquals("Sport", toolbarTitle());

        // The channel rows are read first so that list has been filled before its see-more link is
        // tapped.
        rows((RecyclerView) view(SportHomeFragment.class, R.id.rcv_fragment_music_channels));
        tap(view(SportHomeFragment.class, R.id.txt_see_more_channel));
        assertEquals("Channels", toolbarTitle());
        assertEquals(4, rows((RecyclerView) view(ChannelListFragment.class, R.id.rcv_list)).size());
    }

    @Test
    public void sportTopLiveListsLiveSportVideos() {
        launch();
        selectDrawerItem(R.id.mn_sport);
        showPage(SportFragment.class, 1);
        assertEquals(Arrays.asList(
                "LIVE | Sunday league football live: Harbour FC vs Millbrook | Pitchside Sports",
                "LIVE | Weekend sports roundup live: scores and analysis | Esports Arena Live",
                "LIVE | Five-a-side football night - live | Pitchside Sports"),
                rows((RecyclerView) view(SportTopLiveFragment.class, R.id.rcv_fragment_gaming_live_game)));
    }

    @Test
    public void aVideoTapOpensThePlayer() {
        launch();
        selectDrawerItem(R.id.mn_music);
        showPage(MusicFragment.class, 1);
        tapRow((RecyclerView) view(TopLiveMusicFragment.class, R.id.rcv_fragment_gaming_live_game), 1);
        // The player is started for a result, so the shadow's next started-for-result intent is
        // the one that carries the tapped video.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Rock night live: garage bands on the club stage", playedTitle(intent));
        // "listVideo" carries the whole top-live list of three, not only the tapped video.
        assertEquals(3, ((List<?>) intent.getSerializableExtra("listVideo")).size());
    }

    @Test
    public void aVideoTappedAfterSeeMoreIsPlayedWithTheFullListInsteadOfThePreview() {
        launch();
        selectDrawerItem(R.id.mn_sport);
        RecyclerView videos = view(SportHomeFragment.class, R.id.rcv_fragment_music_home);
        tapRow(videos, 0);
        // Before see-more, the player receives the four-video preview as its list.
        assertEquals(4, ((List<?>) shadowOf(activity).getNextStartedActivityForResult().intent
                .getSerializableExtra("listVideo")).size());

        tap(view(SportHomeFragment.class, R.id.rll_see_more));
        // Row 4 exists only in the expanded list, and the player then receives all five videos.
        tapRow(videos, 4);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Five-a-side football night - live", playedTitle(intent));
        assertEquals(5, ((List<?>) intent.getSerializableExtra("listVideo")).size());
    }

    /**
     * The music and sport screens keep their pager under the same id, so one helper serves both;
     * every caller here uses index 1, the top-live page.
     */
    private void showPage(Class<? extends Fragment> tab, int index) {
        ((ViewPager) view(tab, R.id.vpg_main_sport)).setCurrentItem(index);
        idle(100);
    }

    /**
     * The tapped video travels serialized under "data", and its snippet title is what the player
     * shows.
     */
    private static String playedTitle(Intent intent) {
        return ((ItemVideo) intent.getSerializableExtra("data")).getSnippet().getTitle();
    }
}
