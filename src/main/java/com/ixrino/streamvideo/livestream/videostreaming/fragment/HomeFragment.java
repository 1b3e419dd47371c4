/*
 * Configures the inherited sport home page through two fields set in the constructor, then adds a
 * horizontal genre row once the base views are built. The genre list is rebuilt from Data's
 * parallel arrays on every initViews call. Taps on it go to the shared navigator, which
 * setOnItemClickListener fills in.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Data;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportHomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.tabs.MusicCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Music home tab: the genres of Data in a row, a tap going to onCategorySelected, above the sport
 * home page's lists for "music" channels and live videos in category 10.
 */
public class HomeFragment extends SportHomeFragment {

    /**
     * The base class reads these fields later, so they are set here, before any view or request
     * exists.
     */
    public HomeFragment() {
        channelQuery = "music";
        categoryId = "10";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        List<Category> genres = new ArrayList<>();
        // BACKGROUND is read at the same index, so it must have at least as many entries as
        // NAME_GENRES.
        for (int i = 0; i < Data.NAME_GENRES.length; i++) {
            genres.add(new Category(Data.NAME_GENRES[i], Data.BACKGROUND[i]));
        }
        MusicCategoryAdapter genreAdapter = new MusicCategoryAdapter(getContext(), genres);
        // The adapter gets whatever navigator holds at this moment, so setOnItemClickListener must
        // run before the views are built for taps to reach it.
        genreAdapter.setOnItemClickListener(navigator);
        RecyclerView genreRecycler = view.findViewById(R.id.rcv_music_category);
        genreRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        genreRecycler.setAdapter(genreAdapter);
    }

    public void setOnItemClickListener(ContentCallback listener) {
        setNavigator(listener);
    }
}
