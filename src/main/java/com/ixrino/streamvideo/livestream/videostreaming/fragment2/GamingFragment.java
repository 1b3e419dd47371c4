/*
 * Hosts a tabbed pager: initViews builds a BrowsePagerAdapter with the video click listener, binds
 * the TabLayout to the ViewPager and adds margin around each tab. The listener reaches the pages
 * only through that adapter, so setVideoClickListener must be called before initViews.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.BrowsePagerAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;

public class GamingFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ContentCallback videoClickListener;
    private BrowsePagerAdapter pagerAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gaming;
    }

    @Override
    public void initViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout_gaming);
        viewPager = view.findViewById(R.id.vpg_main_gaming);
        pagerAdapter = new BrowsePagerAdapter(getChildFragmentManager(), videoClickListener);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // 8dp margin around each tab, converted to pixels
        int margin = (int) (8 * getActivity().getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab views are the children of the TabLayout's first child, which exist once
            // setupWithViewPager above has run.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(margin, margin, margin, margin);
            tab.requestLayout();
        }
    }

    @Override
    public void initData() {

    }
    public void setVideoClickListener(ContentCallback videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

}
