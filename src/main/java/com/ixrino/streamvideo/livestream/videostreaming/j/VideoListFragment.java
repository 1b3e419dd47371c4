/*
 * Shows only the videos setVideos hands it, in a two-column grid set once in initViews. initData
 * loads nothing, and each setVideos call replaces the adapter with a new one.
 */
package com.ixrino.streamvideo.livestream.videostreaming.j;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.RecentVideoAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;

import java.util.List;

/**
 * Every video it is given, in a two-column grid; a tap goes to onVideoSelected.
 */
public class VideoListFragment extends BaseFragment {

    private RecyclerView videoRecycler;
    private ContentCallback listener;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initViews(View view) {
        videoRecycler = view.findViewById(R.id.rcv_list);
        // Two columns, set here so setVideos only has to swap adapters.
        videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    public void initData() {

    }

    public void setListener(ContentCallback listener) {
        this.listener = listener;
    }

    /**
     * The views must already be bound.
     */
    public void setVideos(List<ItemVideo> videos) {
        RecentVideoAdapter adapter = new RecentVideoAdapter(getContext(), videos);
        // The listener is read at this call, so setListener must come before setVideos; a later
        // setListener does not reach the current adapter.
        adapter.setListener(listener);
        videoRecycler.setAdapter(adapter);
    }
}
