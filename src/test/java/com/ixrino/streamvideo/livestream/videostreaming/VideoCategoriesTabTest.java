/*
 * Checks the video-categories screen, reached from the drawer, against fixed expected rows. It
 * covers the category list, one category's channels and live videos, see-more expanding and
 * collapsing, the links to the full channel and video lists, and the spinner when the API cannot
 * be reached. Each view is looked up through the fragment that owns it, so an id shared by several
 * screens, such as rcv_list, resolves to the right one.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrino.streamvideo.livestream.videostreaming.fragment2.MusicHomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.VideoCategoriesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.ChannelListFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.VideoListFragment;

import org.junit.Test;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The video-categories tab and the category-videos screen it opens.
 */
public class VideoCategoriesTabTest extends AppTestBase {

    @Test
    public void categoriesTabListsCategoriesAndATapShowsThatCategorysChannelsAndLiveVideos() {
        launch();
        selectDrawerItem(R.id.mn_other);
        assertEquals("Video Categories", toolbarTitle());
        RecyclerView categories = view(VideoCategoriesFragment.class, R.id.rcv_list);
        // The tests rely on this order: row 2 is "Gaming", which is why tapping it sets the
        // toolbar title to "Gaming".
        assertEquals(asList("Music", "Sports", "Gaming", "People & Blogs", "Entertainment"), rows(categories));

        tapRow(categories, 2);
        assertEquals("Gaming", toolbarTitle());
        List<String> channels = rows(this.<RecyclerView>categoryView(R.id.rcv_fragment_music_channels));
        assertEquals(6, channels.size());
        assertEquals("PixelForge Games", channels.get(0));
        RecyclerView videos = categoryView(R.id.rcv_fragment_music_home);
        List<String> preview = rows(videos);
        // The category screen shows a preview of 4 live videos. The same list holds 6 once
        // see-more expands it.
        assertEquals(4, preview.size());
        assertEquals("LIVE | Fortnite Zero Build squads - live game night | PixelForge Games", preview.get(0));

        View seeMore = categoryView(R.id.rll_see_more);
        assertTrue(seeMore.isShown());
        // See-more toggles. The first tap grows the list from 4 to 6 rows, and the second shrinks
        // it back to the first 4, in the same order.
        tap(seeMore);
        assertEquals(6, rows(videos).size());
        tap(seeMore);
        assertEquals(preview, rows(videos));
    }

    @Test
    public void seeMoreLinksOpenTheFullChannelAndVideoLists() {
        launch();
        selectDrawerItem(R.id.mn_other);
        tapRow((RecyclerView) view(VideoCategoriesFragment.class, R.id.rcv_list), 2);
        rows(this.<RecyclerView>categoryView(R.id.rcv_fragment_music_channels));

        // The full channel list holds 7 channels, one more than the 6 on the category screen, so
        // its last entry appears only here.
        tap(categoryView(R.id.txt_see_more_channel));
        assertEquals("Channels", toolbarTitle());
        List<String> channels = rows((RecyclerView) view(ChannelListFragment.class, R.id.rcv_list));
        assertEquals(7, channels.size());
        assertEquals("Esports Arena Live", channels.get(6));

        back();
        assertEquals("Gaming", toolbarTitle());
        rows(this.<RecyclerView>categoryView(R.id.rcv_fragment_music_home));
        tap(categoryView(R.id.txt_see_more_video));
        List<String> videos = rows((RecyclerView) view(VideoListFragment.class, R.id.rcv_list));
        assertEquals(6, videos.size());
        assertEquals("LIVE | Retro marathon: 8-bit classics until sunrise | Retro Game Vault", videos.get(5));
    }

    @Test
    public void categoryEndsItsSpinnerWhenTheApiIsUnreachable() {
        launch();
        selectDrawerItem(R.id.mn_other);
        RecyclerView categories = view(VideoCategoriesFragment.class, R.id.rcv_list);
        rows(categories);
        // The category list is read before the API goes unreachable, so only the loads started by
        // the tap below fail.
        apiUnreachable();
        tapRow(categories, 2);
        View spinner = categoryView(R.id.pgb_fragment_home_reload);
        // Passes once the failed load has hidden the spinner, rather than leaving it showing.
        waitFor(() -> spinner.getVisibility() == View.GONE);
    }

    private <V extends View> V categoryView(int id) {
        return view(MusicHomeFragment.class, id);
    }
}
