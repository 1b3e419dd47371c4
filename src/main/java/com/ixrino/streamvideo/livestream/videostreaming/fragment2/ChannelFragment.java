/*
 * Shows one channel's page: header image, round avatar, name, favorite state, a collapsible
 * description and two grids of the channel's videos, with the first live video split into its own
 * grid. showChannel is the entry point. It takes either a loaded ItemChannel or only an id, and
 * starts up to three asynchronous Retrofit calls whose callbacks fill the views in whatever order
 * they return. The channel field is shared by that setup, the id lookup callback and the click
 * handler, which toggles the favorite state and expands or collapses the description. initViews
 * must run before showChannel, because every callback writes to the views it binds.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.LiveVideoAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.RecentVideoAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.FavoriteListener;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelDetails;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemDetails;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.VideoModels;
import com.ixrino.streamvideo.livestream.videostreaming.utils.AdHelper;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * One click handler serves both the favorite icon and the description row; both are registered in
 * initData.
 */
public class ChannelFragment extends BaseFragment implements View.OnClickListener {
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout topLayout;
    private ImageView thumbImage;
    private CircleImageView channelImage;
    private TextView channelNameText;
    private RelativeLayout listLayout;
    private TextView liveStreamTitle;
    private RecyclerView liveStreamRecycler;
    private TextView allVideoTitle;
    private RecyclerView allVideoRecycler;
    private ProgressBar progressBar;
    /**
     * Null until showChannel receives a channel or the id lookup in loadChannelFromId returns one;
     * favorite clicks are ignored while it is null.
     */
    private ItemChannel channel;
    /**
     * Videos from the last successful search response, after the first live video has been taken
     * out.
     */
    private List<ItemVideo> videos;
    /**
     * Holds at most one video, because the split loop stops at the first live match; it is rebuilt
     * as an empty list on every successful response.
     */
    private List<ItemVideo> liveVideos;
    /**
     * Both adapters are recreated on each successful video response and are given the click
     * listener held at that moment.
     */
    private LiveVideoAdapter allVideosAdapter;
    private RecentVideoAdapter liveVideosAdapter;
    private FavoritesStore favoriteStore;
    /**
     * onClick reads this icon's drawable level as the current favorite state instead of asking the
     * store again.
     */
    private ImageView favoriteIcon;
    private ContentCallback videoClickListener;
    private FavoriteListener favoriteListener;
    private RelativeLayout expandDescLayout;
    private TextView descText;
    private ImageView expandIcon, descIcon;
    /**
     * Set to true whenever a loaded description is shown on one line. It starts false, so a tap on
     * the row before any description loads takes the collapse branch.
     */
    boolean descCollapsed = false;
    private CardView cardView;
    private RelativeLayout nativeBannerLayout;
    private RelativeLayout mainDetailsLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_details_channel;
    }

    @Override
    public void initViews(View view) {
        // Binds every view that the async callbacks later write to, so showChannel must not be
        // called before this runs.
        coordinatorLayout = view.findViewById(R.id.coordinator);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        collapsingToolbar = view.findViewById(R.id.cls_toolbar);
        topLayout = view.findViewById(R.id.top);
        thumbImage = view.findViewById(R.id.img_thumb);
        channelImage = view.findViewById(R.id.img_thumb_channel);
        channelNameText = view.findViewById(R.id.txt_name_channel);
        listLayout = view.findViewById(R.id.rll_list);
        liveStreamTitle = view.findViewById(R.id.txt_live_stream);
        liveStreamRecycler = view.findViewById(R.id.rcv_fragment_live_stream);
        allVideoTitle = view.findViewById(R.id.txt_all_video);
        allVideoRecycler = view.findViewById(R.id.rcv_fragment_all_video);
        progressBar = view.findViewById(R.id.pgb_fragment_live_video_game);
        favoriteIcon = view.findViewById(R.id.img_add_to_favorite);
        cardView = view.findViewById(R.id.card_view);
        nativeBannerLayout = view.findViewById(R.id.rll_native_banner);
        expandDescLayout = view.findViewById(R.id.rll_expand_des);
        descText = view.findViewById(R.id.txt_des);
        expandIcon = view.findViewById(R.id.img_expand_des);
        descIcon = view.findViewById(R.id.img_des);
        mainDetailsLayout = view.findViewById(R.id.rll_main_details);
        // The store is given a Context on each call, as getChannels and removeChannel below show.
        favoriteStore = new FavoritesStore();
        // The native banner is requested only while attached to an activity; otherwise the banner
        // layout stays as inflated.
        if (getActivity() != null) {
            AdHelper.showNativeBanner(getActivity(), nativeBannerLayout);
        }
    }

    /**
     * Must be set before the video response arrives, because each adapter receives the listener
     * when it is created.
     */
    public void setVideoClickListener(ContentCallback videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * Used only when a channel is marked as favorite; unmarking writes to favoriteStore directly.
     */
    public void setFavoriteListener(FavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    public void showChannel(final ItemChannel channel, String channelId){
        this.channel = channel;
        // The spinner shows and both grids hide until the response in loadChannelVideos removes
        // the spinner again.
        progressBar.setVisibility(View.VISIBLE);
        allVideoRecycler.setVisibility(View.INVISIBLE);
        liveStreamRecycler.setVisibility(View.INVISIBLE);
        // With a null or empty list the favorite icon keeps whatever level it already had.
        List<ItemChannel> items = favoriteStore.getChannels(getContext());
        if(channel != null){
            if (items != null && items.size() > 0) {
                int matched = 0;
                for (int i = 0; i < items.size(); i++) {
                    // Matches by channel id; any count above zero means favorite, so duplicate
                    // entries in the store give the same result.
                    if (channel.getSnippet().getChannelId().equals(items.get(i).getSnippet().getChannelId())) {
                        matched++;
                    }
                }
                // Image level 2 marks a favorite channel, level 1 a non-favorite one
                if (matched > 0) {
                    favoriteIcon.setImageLevel(2);
                } else {
                    favoriteIcon.setImageLevel(1);
                }
            }
            appBarLayout.setBackgroundColor(channel.getColor());
            cardView.setCardBackgroundColor(channel.getColor());
            Log.e("xxx", "update:color " + channel.getColor());
            if (channel.getSnippet().getThumbnails() != null) {
                // The same high-resolution thumbnail goes into both the large header and the round
                // avatar; without thumbnails both keep what they showed before.
                Glide.with(getContext()).load(channel.getSnippet().getThumbnails().getHigh().getUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_channel_default)).into(thumbImage);
                Glide.with(getContext()).load(channel.getSnippet().getThumbnails().getHigh().getUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_channel_default)).into(channelImage);
            }
            channelNameText.setText(channel.getSnippet().getChannelTitle());
        } else {
            // With no channel object, the channel is fetched by id. Its callback later fills the
            // header, the name and the favorite state, and sets the channel field.
            loadChannelFromId(channelId);
        }
        // Both loads receive the original parameters, not the field, so with a null channel they
        // use channelId even after the lookup above returns. The three calls run in parallel, and
        // the order in which they complete is not fixed.
        loadChannelVideos(channel, channelId);
        loadChannelDetails(channel, channelId);
    }

    private void loadChannelDetails(ItemChannel channel, String channelId) {
        Call<ChannelDetails> call;
        if (channel != null) {
            // Details are looked up by the channel's own id. This branch fills only the
            // description, because the header and name were already set from the channel object.
            call = ApiFactory.getApi().getChannelDetails(channel.getSnippet().getChannelId(), ApiConfig.apiKey);
            call.enqueue(new Callback<ChannelDetails>() {
                @Override
                public void onResponse(Call<ChannelDetails> call, Response<ChannelDetails> response) {
                    Log.e("xxx", "onResponse:getDesChannel " + response);
                    if (response.isSuccessful()) {
                        ChannelDetails channelDetails = response.body();
                        // Only the first item is used. An unsuccessful response, an empty list or
                        // a null description leaves the text as it was.
                        if(channelDetails != null && channelDetails.getItems() != null && channelDetails.getItems().size() > 0){
                            ItemDetails itemDetails = channelDetails.getItems().get(0);
                            if (itemDetails != null && itemDetails.getSnippet().getDescription() != null) {
                                descText.setText(itemDetails.getSnippet().getDescription());
                                // New text starts collapsed to one line with down arrows, matching
                                // descCollapsed = true for the next tap.
                                descText.setSingleLine(true);
                                descCollapsed = true;
                                expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                                descIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                            }
                        }
                    }
                }

                // Failures are ignored, and the description keeps its previous text.
                @Override
                public void onFailure(Call<ChannelDetails> call, Throwable t) {

                }
            });
        } else {
            call = ApiFactory.getApi().getChannelDetails(channelId, ApiConfig.apiKey);
            call.enqueue(new Callback<ChannelDetails>() {
                @Override
                public void onResponse(Call<ChannelDetails> call, Response<ChannelDetails> response) {
                    Log.e("xxx", "onResponse:getDesChannel " + response);
                    // Returns early when the fragment has no context, since the Glide calls below
                    // need one.
                    if (getContext() == null) return;
                    if (response.isSuccessful()) {
                        ChannelDetails channelDetails = response.body();
                        if(channelDetails != null && channelDetails.getItems() != null && channelDetails.getItems().size() > 0){
                            ItemDetails itemDetails = channelDetails.getItems().get(0);
                            if (itemDetails != null && itemDetails.getSnippet().getDescription() != null) {
                                descText.setText(itemDetails.getSnippet().getDescription());
                                descText.setSingleLine(true);
                                descCollapsed = true;
                                expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                                descIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                                // In this branch the header image and name also come from the
                                // details item, because no channel object exists.
                                // loadChannelFromId's callback writes the same views, so whichever
                                // response arrives last sets them. This happens only when the
                                // description is non-null.
                                if (itemDetails.getSnippet().getThumbnails() != null) {
                                    Glide.with(getContext()).load(itemDetails.getSnippet().getThumbnails().getHigh().getUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_channel_default)).into(thumbImage);
                                    Glide.with(getContext()).load(itemDetails.getSnippet().getThumbnails().getHigh().getUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_channel_default)).into(channelImage);
                                }
                                channelNameText.setText(itemDetails.getSnippet().getTitle());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChannelDetails> call, Throwable t) {

                }
            });
        }
    }

    private void loadChannelFromId(String channelId) {
        // Searches by id; only the first returned item becomes the channel.
        Call<ChannelModels> call = ApiFactory.getApi().searchChannelsById(channelId, ApiConfig.apiKey);
        call.enqueue(new Callback<ChannelModels>() {
            @Override
            public void onResponse(Call<ChannelModels> call, Response<ChannelModels> response) {
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    ChannelModels channelModels = response.body();
                    if(channelModels != null && channelModels.getItems() != null && channelModels.getItems().size() > 0){
                        // Assigning the field here is what lets favorite clicks work for a channel
                        // that was opened by id.
                        channel = channelModels.getItems().get(0);
                        if(channel != null){
                            // Repeats the favorite check from showChannel, because the channel
                            // object exists only from this point.
                            List<ItemChannel> items = favoriteStore.getChannels(getContext());
                            if (items != null && items.size() > 0) {
                                int matched = 0;
                                for (int i = 0; i < items.size(); i++) {
                                    if (channel.getSnippet().getChannelId().equals(items.get(i).getSnippet().getChannelId())) {
                                        matched++;
                                    }
                                }
                                if (matched > 0) {
                                    favoriteIcon.setImageLevel(2);
                                } else {
                                    favoriteIcon.setImageLevel(1);
                                }
                            }
                            cardView.setCardBackgroundColor(channel.getColor());
                            appBarLayout.setBackgroundColor(channel.getColor());
                            Log.e("xxx", "update:color " + channel.getColor());
                            if (channel.getSnippet().getThumbnails() != null) {
                                Glide.with(getContext()).load(channel.getSnippet().getThumbnails().getHigh().getUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_channel_default)).into(thumbImage);
                                Glide.with(getContext()).load(channel.getSnippet().getThumbnails().getHigh().getUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_channel_default)).into(channelImage);
                            }
                            channelNameText.setText(channel.getSnippet().getChannelTitle());
                        }
                    }
                }
            }

            // On failure the channel stays null, so clicks on the favorite icon do nothing.
            @Override
            public void onFailure(Call<ChannelModels> call, Throwable t) {

            }
        });
    }

    @Override
    public void initData() {
        // Both listeners route to onClick, which switches on the view id.
        expandDescLayout.setOnClickListener(this);
        favoriteIcon.setOnClickListener(this);
    }

    /**
     * Hides the list and details until a response arrives. The details layout changes only in the
     * response handler. On a failed call the spinner goes and the details stay hidden.
     */
    public void loadChannelVideos(final ItemChannel channel, String channelId) {
        allVideoRecycler.setVisibility(View.GONE);
        mainDetailsLayout.setVisibility(View.GONE);
        Call<VideoModels> call;
        if(channel != null){
            // Searches by the channel object's id, while the else branch uses the raw channelId.
            // The two callbacks differ only in how they handle empty results.
            call = ApiFactory.getApi().searchVideosByChannel(channel.getSnippet().getChannelId(), ApiConfig.apiKey);
            call.enqueue(new Callback<VideoModels>() {
                @Override
                public void onResponse(Call<VideoModels> call, Response<VideoModels> response) {
                    Log.e("xxx", "onResponse:getListVideoChannel " + response);
                    // A reply that comes after the fragment was detached has no context to fill
                    // views.
                    if (getContext() == null) return;
                    // The spinner goes on any response, successful or not; only a successful
                    // response reveals the details layout.
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        mainDetailsLayout.setVisibility(View.VISIBLE);
                        allVideoRecycler.setVisibility(View.VISIBLE);
                        VideoModels videoModels = response.body();
                        if (videoModels != null) {
                            // Items may be null; in that case the block after this one hides both
                            // titles and both grids.
                            videos = videoModels.getItems();
                            liveVideos = new ArrayList<>();
                            if (videos != null && videos.size() > 0) {
                                liveStreamTitle.setVisibility(View.VISIBLE);
                                allVideoTitle.setVisibility(View.VISIBLE);
                                liveStreamRecycler.setVisibility(View.VISIBLE);
                                allVideoRecycler.setVisibility(View.VISIBLE);
                                // Move the first live video from the list into the live list
                                for (int i = 0; i < videos.size(); i++) {
                                    if (videos.get(i).getSnippet().getLiveBroadcastContent().equals("live")) {
                                        liveVideos.add(videos.get(i));
                                        videos.remove(i);
                                        break;
                                    }
                                }
                                allVideosAdapter = new LiveVideoAdapter(getContext(), videos);
                                allVideosAdapter.setListener(videoClickListener);
                                // A two-column grid; a new layout manager and adapter are set on
                                // every successful response.
                                allVideoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                allVideoRecycler.setAdapter(allVideosAdapter);
                                allVideoRecycler.scheduleLayoutAnimation();
                                // With no live video the live grid is removed, but its title stays
                                // visible and shows the no-live text.
                                if (liveVideos.size() > 0) {
                                    liveStreamRecycler.setVisibility(View.VISIBLE);
                                    liveStreamTitle.setVisibility(View.VISIBLE);
                                    liveStreamTitle.setText(getContext().getResources().getString(R.string.live_stream));
                                    liveVideosAdapter = new RecentVideoAdapter(getContext(), liveVideos);
                                    liveVideosAdapter.setListener(videoClickListener);
                                    liveStreamRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                    liveStreamRecycler.setAdapter(liveVideosAdapter);
                                    liveStreamRecycler.scheduleLayoutAnimation();
                                } else {
                                    liveStreamRecycler.setVisibility(View.GONE);
                                    liveStreamTitle.setVisibility(View.VISIBLE);
                                    liveStreamTitle.setText(getContext().getResources().getString(R.string.no_live_video));
                                }
                                // Returning here skips the hiding block below, so that block runs
                                // only for a null body or a null or empty item list.
                                return;
                            }
                        }
                        liveStreamTitle.setVisibility(View.GONE);
                        allVideoTitle.setVisibility(View.GONE);
                        liveStreamRecycler.setVisibility(View.GONE);
                        allVideoRecycler.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<VideoModels> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            call = ApiFactory.getApi().searchVideosByChannel(channelId, ApiConfig.apiKey);
            call.enqueue(new Callback<VideoModels>() {
                @Override
                public void onResponse(Call<VideoModels> call, Response<VideoModels> response) {
                    Log.e("xxx", "onResponse:getListVideoChannel " + response);
                    // Same handling as the branch above except for empty results. With no items
                    // nothing is hidden here, so the titles keep their previous visibility while
                    // the details layout and the grid are shown.
                    if (getContext() == null) return;
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        mainDetailsLayout.setVisibility(View.VISIBLE);
                        allVideoRecycler.setVisibility(View.VISIBLE);
                        VideoModels videoModels = response.body();
                        if (videoModels != null) {
                            videos = videoModels.getItems();
                            liveVideos = new ArrayList<>();
                            if (videos != null && videos.size() > 0) {
                                for (int i = 0; i < videos.size(); i++) {
                                    if (videos.get(i).getSnippet().getLiveBroadcastContent().equals("live")) {
                                        liveVideos.add(videos.get(i));
                                        videos.remove(i);
                                        break;
                                    }
                                }
                                allVideosAdapter = new LiveVideoAdapter(getContext(), videos);
                                allVideosAdapter.setListener(videoClickListener);
                                allVideoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                allVideoRecycler.setAdapter(allVideosAdapter);
                                allVideoRecycler.scheduleLayoutAnimation();
                                if (liveVideos.size() > 0) {
                                    liveStreamRecycler.setVisibility(View.VISIBLE);
                                    liveStreamTitle.setVisibility(View.VISIBLE);
                                    liveStreamTitle.setText(getContext().getResources().getString(R.string.live_stream));
                                    liveVideosAdapter = new RecentVideoAdapter(getContext(), liveVideos);
                                    liveVideosAdapter.setListener(videoClickListener);
                                    liveStreamRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                    liveStreamRecycler.setAdapter(liveVideosAdapter);
                                    liveStreamRecycler.scheduleLayoutAnimation();
                                } else {
                                    liveStreamRecycler.setVisibility(View.GONE);
                                    liveStreamTitle.setVisibility(View.VISIBLE);
                                    liveStreamTitle.setText(getContext().getResources().getString(R.string.no_live_video));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoModels> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_to_favorite: {
                // Ignored until a channel is known, including while the id lookup is still
                // pending.
                if(channel != null) {
                    Log.e("xxxxxx", "onClick: " + favoriteIcon.getDrawable().getLevel());
                    // The icon level decides the direction. Level 2 removes the channel from the
                    // store at once. Any other level, including the initial one, marks the icon
                    // and hands the channel to favoriteListener; with no listener set, only the
                    // icon changes.
                    if (favoriteIcon.getDrawable().getLevel() == 2) {
                        favoriteIcon.setImageLevel(1);
                        favoriteStore.removeChannel(getContext(), channel);
                    } else {
                        favoriteIcon.setImageLevel(2);
                        if (favoriteListener != null) {
                            favoriteListener.onChannelAdded(channel);
                        }
                    }
                }
                break;
            }
            case R.id.rll_expand_des: {
                // Expanding removes the one-line limit and flips both arrows up. The text view is
                // disabled while expanded and enabled again when collapsed.
                if (descCollapsed) {
                    descText.setSingleLine(false);
                    expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);
                    descIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);
                    descText.setEnabled(false);
                    descCollapsed = false;
                } else {
                    expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    descIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    descText.setSingleLine(true);
                    descText.setEnabled(true);
                    descCollapsed = true;
                }
                break;
            }
        }
    }

    /**
     * Runs when a show or hide transaction changes this fragment's visibility. Each time it
     * becomes visible while attached to an activity, an ad is requested under the
     * show_video_channel key.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && getActivity() != null) {
            AdHelper.showAd(getActivity(), "show_video_channel");
        }
    }
}
