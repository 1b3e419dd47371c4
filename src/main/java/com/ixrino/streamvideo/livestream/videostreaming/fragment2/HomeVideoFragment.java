/*
 * Sets the inherited channelQuery and categoryId in the constructor and hooks onVideosShown to
 * fill a pager with the same videos the base class shows.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.VideoPagerAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportHomeFragment;

import java.util.List;

/**
 * Gaming home tab: the sport home page for "game" channels and live videos in category 20, with
 * the live videos also shown as a pager at the top.
 */
public class HomeVideoFragment extends SportHomeFragment {

    private ViewPager livePager;

    public HomeVideoFragment() {
        channelQuery = "game";
        categoryId = "20";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_video;
    }

    @Override
    public void initViews(View view) {
        // onVideosShown writes into livePager, so the pager is bound before the base setup runs.
        livePager = view.findViewById(R.id.vpg_popular_live);
        super.initViews(view);
    }

    @Override
    protected void onVideosShown(List<ItemVideo> videos) {
        // Each call builds a new adapter that replaces the pager's previous one; taps go to the
        // navigator held at this moment.
        VideoPagerAdapter pagerAdapter = new VideoPagerAdapter(videos, getContext());
        pagerAdapter.setOnItemClickListener(navigator);
        livePager.setAdapter(pagerAdapter);
    }
}
