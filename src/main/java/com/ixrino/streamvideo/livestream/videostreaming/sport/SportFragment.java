/*
 * Shows a tab strip over a ViewPager whose pages come from createPagerAdapter, which subclasses
 * can override to supply their own pages. initViews builds the adapter with the navigator value
 * held at that moment, links the tabs to the pager and then pads every tab view. setNavigator must
 * therefore run before initViews for the pages to receive the navigator.
 */
package com.ixrino.streamvideo.livestream.videostreaming.sport;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.pager.LivePagerAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;

public class SportFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LivePagerAdapter adapter;

    private ContentCallback navigator;

    public SportFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sport;
    }

    @Override
    public void initViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout_sport);
        viewPager = view.findViewById(R.id.vpg_main_sport);
        // The adapter is handed the navigator value as it is now, so a later setNavigator call
        // does not reach these pages.
        viewPager.setAdapter(createPagerAdapter(navigator));
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // The tabs are created from the adapter here, so the tab count read below is only known
        // after this call.
        tabLayout.setupWithViewPager(viewPager);

        // 8dp margin around every tab, converted to pixels
        int margin = (int) (8f * getActivity().getResources().getDisplayMetrics().density + 0.5f /* rounding */);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The tab strip is the TabLayout's first child, and it holds one view per tab at the
            // same index as the tab.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(margin, margin, margin, margin);
            tab.requestLayout();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The pages of this tab, built with the navigator; the music tab builds its own.
     */
    protected PagerAdapter createPagerAdapter(ContentCallback navigator) {
        adapter = new LivePagerAdapter(getChildFragmentManager(), navigator);
        return adapter;
    }

    public void setNavigator(ContentCallback navigator) {
        this.navigator = navigator;
    }
}
