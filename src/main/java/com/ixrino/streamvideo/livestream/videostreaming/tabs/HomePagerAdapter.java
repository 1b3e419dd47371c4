/*
 * Supplies two tabs, "Home" and "Top Live Music", to a ViewPager through
 * FragmentStatePagerAdapter. Both fragments are created once in the constructor and given the same
 * ContentCallback. getItem returns these same instances rather than creating new fragments.
 */
package com.ixrino.streamvideo.livestream.videostreaming.tabs;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixrino.streamvideo.livestream.videostreaming.fragment.HomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment.TopLiveMusicFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The array length sets the page count. Its order must match the positions 0 and 1 in getItem
     * and in getPageTitle.
     */
    private String[] titles = { "Home", "Top Live Music"};
    private ContentCallback onItemClickListener;

    private HomeFragment homeFragment;
    private TopLiveMusicFragment topLiveMusicFragment;

    public HomePagerAdapter(FragmentManager fragmentManager, ContentCallback onItemClickListener){
        super(fragmentManager);
        this.onItemClickListener = onItemClickListener;

        homeFragment = new HomeFragment();
        homeFragment.setOnItemClickListener(onItemClickListener);

        topLiveMusicFragment = new TopLiveMusicFragment();
        topLiveMusicFragment.setOnItemClickListener(onItemClickListener);
    }



    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int i) {

        switch (i){
            case 0:

                return homeFragment;

            case 1:

                return topLiveMusicFragment;

        default:
            // Any position other than 0 or 1 gives null. getCount keeps the pager within those two
            // positions.
            return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
