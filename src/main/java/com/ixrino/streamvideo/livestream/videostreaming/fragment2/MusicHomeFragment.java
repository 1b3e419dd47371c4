/*
 * Shows, for one category, a grid of up to six channels and a grid of live videos that starts with
 * at most four and can be toggled to the full list. Nothing loads in initViews; a caller chooses
 * the category through showCategory, which starts a channel query by the category's title and a
 * video query by its id, two independent requests whose replies may arrive in either order.
 * initViews hides every header, see-more control and the main layout, and initData wires the three
 * clickable views to onClick. The see-more handlers pass the full channels and videos lists to the
 * listener, while the expand toggle swaps the video grid between videos and previewVideos.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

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
import com.ixrino.streamvideo.livestream.videostreaming.models.categories.ItemCategory;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.VideoModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class MusicHomeFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView videoRecycler;
    private RecentVideoAdapter videoAdapter;
    private List<ItemVideo> videos;
    /**
     * The first four items of videos, or all of them when there are four or fewer; rebuilt on each
     * successful video reply and used as the collapsed content the toggle returns to.
     */
    List<ItemVideo>  previewVideos;

    private RecyclerView channelRecycler;
    private ChannelAdapter channelAdapter;
    private List<ItemChannel> channels;

    private TextView channelTitle;
    private TextView recommendedTitle;
    private TextView seeMoreChannelText;
    private TextView seeMoreVideoText;
    private RelativeLayout seeMoreLayout;

    private ImageView seeMoreIcon;

    private ContentCallback seeMoreListener;

    private ProgressBar progressBar;

    private LinearLayout mainLayout;

    /**
     * True while the video grid shows the whole list; each new video reply resets it to false
     * because its fresh adapter starts on the preview.
     */
    boolean expanded;

    private void loadVideos(String categoryId, String key) {
        // Unlike loadChannels, this request does not touch the spinner or the main layout; those
        // are set only by the channel reply.
        Call<VideoModels> call = ApiFactory.getApi().searchLiveVideosInCategory(categoryId, key);
        call.enqueue(new Callback<VideoModels>() {
            @Override
            public void onResponse(Call<VideoModels> call, Response<VideoModels> response) {
                // A reply that comes after the fragment was detached has no context to fill views.
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    VideoModels model = response.body();
                    if (model != null) {
                        videos = model.getItems();


                        if (videos != null && videos.size() > 0) {
                            // Show only the first four videos until the list is expanded
                            previewVideos = new ArrayList<>();
                            // Example: 10 videos give a preview of items 0 to 3 and show the
                            // see-more row; 3 videos give all three and hide the row, since there
                            // is nothing more to reveal.
                            if (videos.size() > 4) {
                                for (int i = 0; i < 4; i++) {
                                    previewVideos.add(videos.get(i));
                                }
                                seeMoreLayout.setVisibility(View.VISIBLE);

                            } else {
                                previewVideos.addAll(videos);
                                seeMoreLayout.setVisibility(View.GONE);

                            }

                            videoAdapter = new RecentVideoAdapter(getContext(),previewVideos);
                            videoAdapter.setListener(seeMoreListener);
                            videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            videoRecycler.setAdapter(videoAdapter);
                            videoRecycler.scheduleLayoutAnimation();
                            recommendedTitle.setVisibility(View.VISIBLE);

                            // The new adapter holds the preview, so the flag and the down arrow
                            // are reset to match it.
                            expanded = false;
                            seeMoreVideoText.setVisibility(View.VISIBLE);
                            seeMoreIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                        }
                    }
                }
            }

            // A failed video request changes no views, so whatever an earlier reply put in the
            // video grid stays as it was.
            @Override
            public void onFailure(Call<VideoModels> call, Throwable t) {
            }
        });
    }

    /**
     * The main layout is hidden and the spinner shown until a response arrives. Any reply or
     * failure hides the spinner. The main layout comes back only when the channel list is
     * non-empty.
     */
    private void loadChannels(String category, String key) {
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);

        Call<ChannelModels> call = ApiFactory.getApi().searchChannelsByQuery(category, key);
        call.enqueue(new Callback<ChannelModels>() {
            @Override
            public void onResponse(Call<ChannelModels> call, Response<ChannelModels> response) {
                // Same detached-fragment guard as in loadVideos.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ChannelModels model = response.body();
                    if (model != null) {
                        channels = model.getItems();
                        if (channels != null && channels.size() > 0) {
                            mainLayout.setVisibility(View.VISIBLE);

                            // Show at most six channels here
                            List<ItemChannel>channelsLimited = new ArrayList<>();
                            // Example: 9 channels show items 0 to 5 here, while the channels field
                            // keeps all 9 for the see-more handler.
                            if (channels.size() > 6) {
                                for (int i = 0; i < 6; i++) {
                                    channelsLimited.add(channels.get(i));
                                }
                            } else {
                                channelsLimited.addAll(channels);
                            }
                            channelAdapter =
                                    new ChannelAdapter(getContext(), channelsLimited);
                            channelAdapter.setListener(seeMoreListener);
                            channelRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            channelRecycler.setAdapter(channelAdapter);
                            channelRecycler.scheduleLayoutAnimation();
                            channelTitle.setVisibility(View.VISIBLE);
                            // The channel header and its see-more text appear only here, once a
                            // non-empty channel list has been received.
                            seeMoreChannelText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelModels> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_music_home;
    }

    @Override
    public void initViews(View view) {
        videoRecycler = view.findViewById(R.id.rcv_fragment_music_home);
        channelRecycler = view.findViewById(R.id.rcv_fragment_music_channels);
        channelTitle = view.findViewById(R.id.txt_channel);
        recommendedTitle = view.findViewById(R.id.txt_recommended);
        seeMoreLayout = view.findViewById(R.id.rll_see_more);
        seeMoreIcon = view.findViewById(R.id.img_see_more);
        seeMoreChannelText = view.findViewById(R.id.txt_see_more_channel);
        seeMoreVideoText = view.findViewById(R.id.txt_see_more_video);
        progressBar = view.findViewById(R.id.pgb_fragment_home_reload);
        mainLayout = view.findViewById(R.id.lnl_main);
        // These stay hidden until a reply supplies content; each is made visible only by the
        // loader that fills its section.
        channelTitle.setVisibility(View.GONE);
        recommendedTitle.setVisibility(View.GONE);
        seeMoreVideoText.setVisibility(View.GONE);
        seeMoreChannelText.setVisibility(View.GONE);
        seeMoreLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);

    }

    public void setSeeMoreListener(ContentCallback seeMoreListener) {
        this.seeMoreListener = seeMoreListener;
    }

    /**
     * Requires initViews to have run, because loadChannels sets the spinner and the main layout at
     * once; getSnippetCategories() is read without a null check, so it must return an object.
     */
    public void showCategory(ItemCategory categoryItem) {
        loadChannels(categoryItem.getSnippetCategories().getTitle(), ApiConfig.apiKey);
        loadVideos(categoryItem.getId(), ApiConfig.apiKey);
    }

    @Override
    public void initData() {

        // All three views share onClick, which branches on the clicked view's id.
        seeMoreChannelText.setOnClickListener(this);
        seeMoreVideoText.setOnClickListener(this);
        seeMoreLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_see_more_channel: {
                // The see-more handlers pass the full lists, not the trimmed ones on screen, and
                // do nothing when no listener is set or no non-empty list has loaded yet.
                if (seeMoreListener != null && channels != null && channels.size() > 0) {
                    seeMoreListener.onChannelsLoaded(channels);
                }
                break;
            }
            case R.id.txt_see_more_video: {
                if (seeMoreListener != null && videos != null && videos.size() > 0) {
                    seeMoreListener.onVideosLoaded(videos);
                }
                break;
            }
            case R.id.rll_see_more: {

                // Toggle between the full video list and the short preview
                if (!expanded) {
                    if (videoAdapter != null) {
                        videoAdapter.setVideos(videos);
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        videoAdapter = new RecentVideoAdapter(getContext(),videos);
                        videoAdapter.setListener(seeMoreListener);
                        videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        videoRecycler.setAdapter(videoAdapter);
                    }
                    expanded = true;
                    seeMoreIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);

                } else {
                    // Collapsing puts previewVideos back into the adapter and restores the down
                    // arrow, so the next click expands again.
                    if (expanded) {
                        if (videoAdapter != null) {
                            videoAdapter.setVideos(previewVideos);
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            videoAdapter = new RecentVideoAdapter(getContext(),previewVideos);
                            videoAdapter.setListener(seeMoreListener);
                            videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            videoRecycler.setAdapter(videoAdapter);

                        }
                        expanded = false;
                        seeMoreIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);

                    }
                }
                break;
            }
        }
    }
}
