/*
 * Reuses the sport tab's layout and swaps in its own pager adapter through createPagerAdapter,
 * handing it the navigator it is given.
 */
package com.ixrino.streamvideo.livestream.videostreaming.j;

import android.support.v4.view.PagerAdapter;

import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportFragment;
import com.ixrino.streamvideo.livestream.videostreaming.tabs.HomePagerAdapter;

/**
 * The music tab: the sport tab's strip and pager, over the music pages.
 */
public class MusicFragment extends SportFragment {

    @Override
    protected PagerAdapter createPagerAdapter(ContentCallback navigator) {
        // The child fragment manager keeps the pages nested under this fragment rather than under
        // the activity.
        return new HomePagerAdapter(getChildFragmentManager(), navigator);
    }

    public void setListener(ContentCallback listener) {
        setNavigator(listener);
    }
}
