/*
 * Lists live videos for a category and a query in a two-column grid. initData starts one request
 * using the values that categoryId and query hold at that moment; subclasses change those fields
 * or call loadLiveVideos with their own arguments. Each successful non-empty reply replaces
 * liveVideos and installs a new adapter, and the content container is shown only then.
 */
package com.ixrino.streamvideo.livestream.videostreaming.sport;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.RecentVideoAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.VideoModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class SportTopLiveFragment extends BaseFragment {

    private RecyclerView topGamesRecycler, liveGamesRecycler;
    private LinearLayout content;
    private ProgressBar loadingBar;
    private RecentVideoAdapter liveAdapter;
    private List<ItemVideo> liveVideos;
    /**
     * Read when the reply arrives, not when the request starts, so setNavigator called before the
     * reply still reaches the adapter.
     */
    protected ContentCallback navigator;
    /**
     * The category and query whose live videos this page lists; the pages built on it set their
     * own.
     */
    protected String categoryId = "17";
    protected String query = "sport";

    public SportTopLiveFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sport_top_live;
    }

    @Override
    public void initViews(View view) {
        topGamesRecycler = view.findViewById(R.id.rcv_fragment_gaming_top_game);
        liveGamesRecycler = view.findViewById(R.id.rcv_fragment_gaming_live_game);
        loadingBar = view.findViewById(R.id.pgb_fragment_home_reload);
        content = view.findViewById(R.id.lnl_main);
    }

    @Override
    public void initData() {
        // Uses the field values at this moment, so a subclass must set categoryId and query before
        // initData runs.
        loadLiveVideos(categoryId, ApiConfig.apiKey, query);
    }

    public void setNavigator(ContentCallback navigator) {
        this.navigator = navigator;
    }

    /**
     * Protected so that subclasses can call it or override it with their own category and query.
     */
    protected void loadLiveVideos(String category, String key, String query) {
        // Content stays hidden until the reply holds at least one video. Any other reply or a
        // failure takes the spinner away and leaves the content hidden.
        loadingBar.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        // searchLiveVideosInCategoryByQuery takes the query before the key, unlike this method's own parameter order.
        ApiFactory.getApi().searchLiveVideosInCategoryByQuery(category, query, key).enqueue(new Callback<VideoModels>() {
            @Override
            public void onResponse(Call<VideoModels> call, Response<VideoModels> response) {
                // A reply that comes after the fragment was detached has no context to fill views.
                if (getContext() == null) return;
                // Hidden for any reply that gets this far, including non-success statuses and
                // empty bodies.
                loadingBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    VideoModels models = response.body();
                    if (models != null) {
                        // Keeps the whole reply and shows every entry, with no cap like the home
                        // page's four-video preview.
                        liveVideos = models.getItems();
                        if (liveVideos != null && liveVideos.size() > 0) {
                            content.setVisibility(View.VISIBLE);
                            // A new adapter on each reply replaces any earlier one on the grid.
                            liveAdapter = new RecentVideoAdapter(getContext(), liveVideos);
                            liveAdapter.setListener(navigator);
                            liveGamesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            liveGamesRecycler.setAdapter(liveAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoModels> call, Throwable t) {
                // A failed request only hides the spinner; the content stays hidden and no new
                // request is made.
                loadingBar.setVisibility(View.GONE);
            }
        });
    }
}
