package com.ixrino.streamvideo.livestream.videostreaming;

import android.support.v7.widget.RecyclerView;

import com.ixrino.streamvideo.livestream.videostreaming.fragment2.HomeVideoFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GamingTabTest extends AppTestBase {

    @Test
    public void gamingHomeShowsGamingChannelsAndLiveVideos() {
        launch();
        List<String> channels = rows((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_channels));
        assertEquals(6, channels.size());
        assertTrue(channels.toString(), channels.contains("PixelForge Games"));
        List<String> videos = rows((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home));
        assertEquals(4, videos.size());
        assertTrue(videos.get(0), videos.get(0).startsWith("LIVE | "));
    }
}
