/*
 * Supplies a two-tab pager of Home and Top Live fragments. Both are created in the constructor and
 * given the same ContentCallback through setNavigator. getCount and getPageTitle read tabTitles,
 * so its order must match the positions in getItem.
 */
package com.ixrino.streamvideo.livestream.videostreaming.pager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixrino.streamvideo.livestream.videostreaming.sport.SportHomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportTopLiveFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;

public class LivePagerAdapter extends FragmentStatePagerAdapter {
    private String tabTitles[] = new String[] { "Home", "Top Live" };
    private SportHomeFragment homeFragment;
    private SportTopLiveFragment topLiveFragment;
    private ContentCallback listener;

    public LivePagerAdapter(FragmentManager fm, ContentCallback listener){
        super(fm);
        this.listener = listener;
        homeFragment = new SportHomeFragment();
        homeFragment.setNavigator(listener);
        topLiveFragment = new SportTopLiveFragment();
        topLiveFragment.setNavigator(listener);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns the same prebuilt instance: position 0 gives the home fragment and
        // position 1 the top-live fragment.
        switch (position) {
            case 0:
                return homeFragment;
            case 1:
                return topLiveFragment;
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be 0 or 1, because any other index falls outside tabTitles and the
        // lookup throws.
        return tabTitles[position];
    }
}
