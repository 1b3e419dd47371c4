/*
 * Shows a home page with a three-column grid of up to six channels and a two-column grid of live
 * videos. initViews starts both searches, using the channelQuery and categoryId fields. Each reply
 * fills its own section. The video grid starts with at most four videos, and the arrow row
 * switches it between that preview and the full list, with expanded recording which one is shown.
 * The two "see more" texts hand the full lists to the navigator. Subclasses change the two search
 * fields and can override onVideosShown to receive each full video list.
 */
package com.ixrino.streamvideo.livestream.videostreaming.sport;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.ChannelAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.RecentVideoAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.VideoModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SportHomeFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView videoRecycler, channelRecycler;
    private ChannelAdapter channelAdapter;
    private RecentVideoAdapter videoAdapter;
    private TextView channelTitle, recommendedTitle, seeMoreChannel, seeMoreVideo;
    private RelativeLayout seeMoreLayout;
    private LinearLayout content;
    private ProgressBar loadingBar;
    private ImageView seeMoreArrow;

    /**
     * Holds the whole channel reply, while the grid shows at most six of these channels; the "see
     * more" text passes this whole list on.
     */
    private List<ItemChannel> channels;
    private List<ItemVideo> allVideos;
    /**
     * The first four entries of allVideos, or all of them when there are four or fewer; a new list
     * is built on each video load.
     */
    List<ItemVideo> previewVideos;

    /**
     * Read when each adapter is built and on each click, so an adapter built before setNavigator
     * keeps the value it was given.
     */
    protected ContentCallback navigator;
    /**
     * What this page searches: channels by channelQuery and live videos in categoryId. The gaming
     * and music home pages set their own.
     */
    protected String channelQuery = "sport";
    protected String categoryId = "17";

    /**
     * True while the grid shows allVideos and false while it shows previewVideos; each video load
     * resets it to false.
     */
    boolean expanded;

    public SportHomeFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sport_home;
    }

    @Override
    public void initViews(View view) {
        videoRecycler = view.findViewById(R.id.rcv_fragment_music_home);
        channelRecycler = view.findViewById(R.id.rcv_fragment_music_channels);
        channelTitle = view.findViewById(R.id.txt_channel);
        recommendedTitle = view.findViewById(R.id.txt_recommended);
        seeMoreLayout = view.findViewById(R.id.rll_see_more);
        seeMoreArrow = view.findViewById(R.id.img_see_more);
        seeMoreChannel = view.findViewById(R.id.txt_see_more_channel);
        seeMoreVideo = view.findViewById(R.id.txt_see_more_video);
        loadingBar = view.findViewById(R.id.pgb_fragment_home_reload);
        content = view.findViewById(R.id.lnl_main);

        // Every heading and "see more" control starts hidden, and only a load that returns a
        // non-empty list shows it. An empty or failed reply therefore leaves that section without
        // a title.
        channelTitle.setVisibility(View.GONE);
        recommendedTitle.setVisibility(View.GONE);
        seeMoreVideo.setVisibility(View.GONE);
        seeMoreChannel.setVisibility(View.GONE);
        seeMoreLayout.setVisibility(View.GONE);

        // The two requests run at the same time and can finish in either order. Only the channel
        // call drives the spinner and the content container; the video call never touches them.
        loadChannels(channelQuery, ApiConfig.apiKey);
        loadVideos(categoryId, ApiConfig.apiKey);
    }

    @Override
    public void initData() {
        // All three views share this fragment as their listener, and onClick tells them apart by
        // view id.
        seeMoreChannel.setOnClickListener(this);
        seeMoreVideo.setOnClickListener(this);
        seeMoreLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_see_more:
                // Toggle between the short preview list and the full video list
                if (!expanded) {
                    // An existing adapter is reused by swapping its list and refreshing it.
                    // Otherwise a new one is built with the same two-column grid that loadVideos
                    // uses.
                    if (videoAdapter != null) {
                        videoAdapter.setVideos(allVideos);
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        videoAdapter = new RecentVideoAdapter(getContext(), allVideos);
                        videoAdapter.setListener(navigator);
                        videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        videoRecycler.setAdapter(videoAdapter);
                    }
                    expanded = true;
                    seeMoreArrow.setImageResource(R.drawable.ic_keyboard_arrow_up);
                } else {
                    if (expanded) {
                        if (videoAdapter != null) {
                            videoAdapter.setVideos(previewVideos);
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            videoAdapter = new RecentVideoAdapter(getContext(), previewVideos);
                            videoAdapter.setListener(navigator);
                            videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            videoRecycler.setAdapter(videoAdapter);
                        }
                        expanded = false;
                        seeMoreArrow.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    }
                }
                break;
            case R.id.txt_see_more_channel:
                if (navigator != null) {
                    // Only a non-empty list is handed on, and it is the full channel list, not the
                    // six shown in the grid.
                    if (channels != null && channels.size() > 0) {
                        navigator.onChannelsLoaded(channels);
                    }
                }
                break;
            case R.id.txt_see_more_video:
                if (navigator != null) {
                    // Hands on the full video list whatever the grid currently shows, and only
                    // when that list is non-empty.
                    if (allVideos != null && allVideos.size() > 0) {
                        navigator.onVideosLoaded(allVideos);
                    }
                }
                break;
        }
    }

    /**
     * Called with the full list each time a video load fills the grid; the gaming home also shows
     * it as a pager.
     */
    protected void onVideosShown(List<ItemVideo> videos) {
    }

    /**
     * Takes effect for clicks and adapters created after this call; adapters already built keep
     * the value they received.
     */
    public void setNavigator(ContentCallback navigator) {
        this.navigator = navigator;
    }

    /**
     * Fills the video grid from the category search. A non-success status, a null body, or a null
     * or empty item list leaves the grid and its headings as they were.
     */
    private void loadVideos(String category, String key) {
        ApiFactory.getApi().searchLiveVideosInCategory(category, key).enqueue(new Callback<VideoModels>() {
            @Override
            public void onResponse(Call<VideoModels> call, Response<VideoModels> response) {
                // A reply that comes after the fragment was detached has no context to fill views.
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    VideoModels models = response.body();
                    if (models != null) {
                        // allVideos takes the whole reply before the emptiness check below decides
                        // whether the grid changes.
                        allVideos = models.getItems();
                        if (allVideos != null && allVideos.size() > 0) {
                            // Only the first four videos are shown until "see more" is pressed
                            previewVideos = new ArrayList<>();
                            // Example: with 7 videos the preview holds indexes 0 to 3 and the
                            // arrow row appears. With 3 videos all three are shown and the row
                            // stays hidden, because there is nothing more to expand.
                            if (allVideos.size() > 4) {
                                for (int i = 0; i < 4; i++) {
                                    previewVideos.add(allVideos.get(i));
                                }
                                seeMoreLayout.setVisibility(View.VISIBLE);
                            } else {
                                previewVideos.addAll(allVideos);
                                seeMoreLayout.setVisibility(View.GONE);
                            }
                            // A new adapter on previewVideos each load, so the grid always starts
                            // collapsed; expanded is reset below to match.
                            videoAdapter = new RecentVideoAdapter(getContext(), previewVideos);
                            videoAdapter.setListener(navigator);
                            videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            videoRecycler.setAdapter(videoAdapter);
                            // Called after the grid is set, with the full list rather than the
                            // preview.
                            onVideosShown(allVideos);
                            recommendedTitle.setVisibility(View.VISIBLE);
                            expanded = false;
                            seeMoreVideo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // A failed request leaves the video section unchanged, so it stays hidden if no
            // earlier load filled it.
            @Override
            public void onFailure(Call<VideoModels> call, Throwable t) {

            }
        });
    }

    private void loadChannels(String category, String key) {
        // The spinner shows and the content container stays hidden until the channel reply
        // arrives.
        loadingBar.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        ApiFactory.getApi().searchChannelsByQuery(category, key).enqueue(new Callback<ChannelModels>() {
            @Override
            public void onResponse(Call<ChannelModels> call, Response<ChannelModels> response) {
                if (getContext() == null) return;
                // The spinner goes away for any reply that gets this far, whatever its status. The
                // content container appears only when the reply holds at least one channel.
                loadingBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ChannelModels models = response.body();
                    if (models != null) {
                        channels = models.getItems();
                        if (channels != null && channels.size() > 0) {
                            content.setVisibility(View.VISIBLE);
                            // At most six channels are shown here
                            List<ItemChannel> previewChannels = new ArrayList<>();
                            // Example: 10 channels give the first 6 in a three-column grid, which
                            // is two rows; 4 channels are all shown.
                            if (channels.size() > 6) {
                                for (int i = 0; i < 6; i++) {
                                    previewChannels.add(channels.get(i));
                                }
                            } else {
                                previewChannels.addAll(channels);
                            }
                            channelAdapter = new ChannelAdapter(getContext(), previewChannels);
                            channelAdapter.setListener(navigator);
                            channelRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            channelRecycler.setAdapter(channelAdapter);
                            channelTitle.setVisibility(View.VISIBLE);
                            seeMoreChannel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelModels> call, Throwable t) {
                // On failure the spinner goes away but the content container stays hidden.
                loadingBar.setVisibility(View.GONE);
            }
        });
    }
}
