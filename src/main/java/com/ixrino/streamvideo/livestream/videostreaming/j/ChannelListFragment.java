/*
 * Shows only what setChannels hands it: initData loads nothing, and each setChannels call replaces
 * the adapter with a new one over the given list. The grid layout is set once, in initViews.
 */
package com.ixrino.streamvideo.livestream.videostreaming.j;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.ChannelAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;

import java.util.List;

/**
 * Every channel it is given, in a three-column grid; a tap goes to onChannelSelected.
 */
public class ChannelListFragment extends BaseFragment {

    private RecyclerView channelRecycler;
    private ContentCallback listener;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initViews(View view) {
        channelRecycler = view.findViewById(R.id.rcv_list);
        // Three columns, set here so setChannels only has to swap adapters.
        channelRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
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
    public void setChannels(List<ItemChannel> channels) {
        ChannelAdapter adapter = new ChannelAdapter(getContext(), channels);
        // The listener is taken as it is now, so setListener must come before setChannels; a later
        // setListener does not reach this adapter.
        adapter.setListener(listener);
        channelRecycler.setAdapter(adapter);
    }
}
