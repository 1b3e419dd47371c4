/*
 * Only sets the inherited categoryId and query in the constructor, ahead of view creation, and
 * forwards the click listener to setNavigator; the base class does the loading.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment;

import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportTopLiveFragment;

/**
 * Top Live Music tab: the sport live page for "music" in category 10.
 */
public class TopLiveMusicFragment extends SportTopLiveFragment {

    public TopLiveMusicFragment() {
        categoryId = "10";
        query = "music";
    }

    public void setOnItemClickListener(ContentCallback listener) {
        setNavigator(listener);
    }
}
