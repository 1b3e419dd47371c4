/*
 * Supplies a three-tab pager of home videos, top games and channels. Each tab is backed by one
 * fragment that the constructor builds up front and hands the same ContentCallback. getCount and
 * getPageTitle both read tabTitles, so the order of that array must match the positions handled in
 * getItem.
 */
package com.ixrino.streamvideo.livestream.videostreaming.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GamingChannelFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.HomeVideoFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.TopGamesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;

public class BrowsePagerAdapter extends FragmentStatePagerAdapter {
    private String tabTitles[] = new String[] { "Home", "Top Games", "Channels" };
    private HomeVideoFragment homeVideoFragment;
    private TopGamesFragment topGamesFragment;
    private GamingChannelFragment channelsFragment;
    private ContentCallback listener;

    /**
     * Every fragment gets the callback here, before the pager first asks for it. The channels
     * fragment takes it through setSeeMoreListener, while the other two take it through
     * setNavigator.
     */
    public BrowsePagerAdapter(FragmentManager fm, ContentCallback listener){
        super(fm);
        this.listener = listener;
        homeVideoFragment = new HomeVideoFragment();
        homeVideoFragment.setNavigator(listener);
        topGamesFragment = new TopGamesFragment();
        topGamesFragment.setNavigator(listener);
        channelsFragment = new GamingChannelFragment();
        channelsFragment.setSeeMoreListener(listener);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns the same prebuilt instance rather than a new fragment, so whatever was
        // set on these fields in the constructor is what the pager shows. Positions 0, 1 and 2
        // line up with the titles Home, Top Games and Channels.
        switch (position) {
            case 0:
                return homeVideoFragment;
            case 1:
                return topGamesFragment;
            case 2:
                return channelsFragment;
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The position must lie in 0 to 2, because anything else falls outside the array and the
        // lookup throws.
        return tabTitles[position];
    }
}
