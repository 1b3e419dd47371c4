/*
 * Shows the user's saved favorites in four sections: channels, videos, games and categories. Each
 * section is read from FavoritesStore and drawn in its own RecyclerView under its own label.
 * BaseFragment.onCreateView calls initViews, which binds the views and fills every section, and
 * onHiddenChanged refills them all whenever the fragment is shown again. A section hides both its
 * label and its list when the store returns null or an empty list.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.ChannelAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.GameAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.LiveVideoAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.tabs.MusicCategoryAdapter;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FavoritesFragment extends BaseFragment {

    private TextView channelsLabel;
    private ChannelAdapter channelAdapter;
    private RecyclerView channelsRecycler;


    /**
     * Replaced with a new instance on each refresh in onHiddenChanged; every read passes the
     * current Context.
     */
    private FavoritesStore favoriteStore;

    private List<ItemChannel> channels;
    private List<ItemVideo> videos;
    private List<Game> games;
    private List<Category> categories;

    private LiveVideoAdapter videoAdapter;
    private GameAdapter gameAdapter;
    private MusicCategoryAdapter categoryAdapter;

    /**
     * Shared by all four adapters and captured when each adapter is created.
     */
    private ContentCallback clickListener;
    private TextView videosLabel;
    private RecyclerView videosRecycler;
    private TextView gamesLabel;
    private RecyclerView gamesRecycler;
    private TextView categoriesLabel;
    private RecyclerView categoriesRecycler;

    /**
     * Rebuilds the video section from scratch with a fresh list from the store, a new adapter and
     * a new two-column grid, so a refresh replaces what was shown instead of updating it.
     */
    private void showVideos() {
        videos = favoriteStore.getVideos(getContext());
        // Null and empty are handled the same way: the label and the list are both hidden, so an
        // empty section leaves no heading behind.
        if (videos != null && videos.size() > 0) {
            videoAdapter = new LiveVideoAdapter(getContext(), videos);
            videoAdapter.setListener(clickListener);
            videosRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            videosRecycler.setAdapter(videoAdapter);
            videosLabel.setVisibility(View.VISIBLE);
            videosRecycler.setVisibility(View.VISIBLE);
            // Replays the list's layout animation so items animate in on every refresh, not only
            // the first.
            videosRecycler.scheduleLayoutAnimation();
        } else {
            videosLabel.setVisibility(View.GONE);
            videosRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as showVideos, but games are laid out in a single horizontal scrolling row.
     */
    private void showGames() {
        games = favoriteStore.getGames(getContext());
        if (games != null && games.size() > 0) {
            gameAdapter = new GameAdapter(getContext(), games);
            gameAdapter.setListener(clickListener);
            gamesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            gamesRecycler.setAdapter(gameAdapter);
            gamesLabel.setVisibility(View.VISIBLE);
            gamesRecycler.setVisibility(View.VISIBLE);
            gamesRecycler.scheduleLayoutAnimation();
        } else {
            gamesLabel.setVisibility(View.GONE);
            gamesRecycler.setVisibility(View.GONE);
        }
    }

    private void showCategories() {
        categories = favoriteStore.getCategories(getContext());
        if (categories != null && categories.size() > 0) {
            categoryAdapter = new MusicCategoryAdapter(getContext(), categories);
            // The category adapter takes the listener through setOnItemClickListener rather than
            // setListener, since that is the method its class exposes.
            categoryAdapter.setOnItemClickListener(clickListener);
            categoriesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            categoriesRecycler.setAdapter(categoryAdapter);
            categoriesLabel.setVisibility(View.VISIBLE);
            categoriesRecycler.setVisibility(View.VISIBLE);
            categoriesRecycler.scheduleLayoutAnimation();
        } else {
            categoriesLabel.setVisibility(View.GONE);
            categoriesRecycler.setVisibility(View.GONE);
        }
    }



    /**
     * Channels go into a three-column grid, and unlike the other sections, no layout animation is
     * scheduled here.
     */
    private void showChannels() {
        channels = favoriteStore.getChannels(getContext());
        if (channels != null && channels.size() > 0) {
            channelAdapter = new ChannelAdapter(getContext(), channels);
            channelAdapter.setListener(clickListener);
            channelsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
            channelsRecycler.setAdapter(channelAdapter);
            channelsLabel.setVisibility(View.VISIBLE);
            channelsRecycler.setVisibility(View.VISIBLE);
        } else {
            channelsLabel.setVisibility(View.GONE);
            channelsRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_favorite_channel;
    }

    /**
     * Called by BaseFragment.onCreateView before initData. Every view lookup must come before the
     * show calls below, because each one touches its label and its list.
     */
    @Override
    public void initViews(View view) {
        channelsRecycler = view.findViewById(R.id.rcv_fragment_gaming_channels);
        channelsLabel = view.findViewById(R.id.txt_channel);

        videosLabel = view.findViewById(R.id.txt_video);
        videosRecycler = view.findViewById(R.id.rcv_fragment_favorite_video);

        gamesLabel = view.findViewById(R.id.txt_top_game);
        gamesRecycler = view.findViewById(R.id.rcv_fragment_favorite_top_game);

        categoriesLabel = view.findViewById(R.id.txt_category);
        categoriesRecycler = view.findViewById(R.id.rcv_fragment_favorite_category);

        // The store must exist before any show method runs, since each one reads from it first.
        favoriteStore = new FavoritesStore();

        showChannels();
        showVideos();
        showGames();
        showCategories();
    }

    /**
     * Set this before the fragment's view is created. Adapters built earlier keep whatever
     * listener was stored when they were made, until onHiddenChanged rebuilds them.
     */
    public void setClickListener(ContentCallback listener) {
        this.clickListener = listener;
    }

    /**
     * Left empty because all loading happens in initViews.
     */
    @Override
    public void initData() {

    }

    /**
     * Called when a hide or show fragment transaction changes visibility, not on first creation.
     * On becoming visible, it re-reads every section, so favorites changed while the fragment was
     * hidden appear.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            favoriteStore = new FavoritesStore();
            showChannels();
            showVideos();
            showGames();
            showCategories();
        }

    }
}
