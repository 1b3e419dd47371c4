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

import e.r;

import java.util.List;

/**
 * Sport live tab: shows every search result for "sport" in a two-column grid.
 */
public class SportTopLiveFragment extends BaseFragment {

    private RecyclerView topGamesRecycler, liveGamesRecycler;
    private LinearLayout content;
    private ProgressBar loadingBar;
    private RecentVideoAdapter liveAdapter;
    private List<ItemVideo> liveVideos;
    private ContentCallback navigator;

    public SportTopLiveFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sport_top_live;
    }

    @Override
    public void initViews(View view) {
        topGamesRecycler = (RecyclerView) view.findViewById(R.id.rcv_fragment_gaming_top_game);
        liveGamesRecycler = (RecyclerView) view.findViewById(R.id.rcv_fragment_gaming_live_game);
        loadingBar = (ProgressBar) view.findViewById(R.id.pgb_fragment_home_reload);
        content = (LinearLayout) view.findViewById(R.id.lnl_main);

        loadLiveVideos("17", ApiConfig.apiKey, "sport");

    }

    @Override
    public void initData() {

    }

    public void setNavigator(ContentCallback navigator) {
        this.navigator = navigator;
    }

    private void loadLiveVideos(String category, String key, String query) {
        // Content stays hidden until the reply holds at least one video. When the reply passes the
        // check but is empty, the spinner goes and the content stays hidden.
        loadingBar.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        // searchVideos takes the query before the key, unlike this method's own parameter order.
        ApiFactory.getApi().searchVideos(category, query, key).a(new e.d_2<VideoModels>() {
            @Override
            public void a(e.b_2<VideoModels> call, r<VideoModels> response) {
                if (response.c()) {
                    loadingBar.setVisibility(View.GONE);
                    VideoModels models = response.d();
                    if (models != null) {
                        liveVideos = models.getItems();
                        if (liveVideos != null && liveVideos.size() > 0) {
                            content.setVisibility(View.VISIBLE);
                            // Unlike the home tab, there is no preview cap here. The listener is
                            // the navigator as it is when the reply arrives.
                            liveAdapter = new RecentVideoAdapter(getContext(), liveVideos);
                            liveAdapter.setListener(navigator);
                            liveGamesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            liveGamesRecycler.setAdapter(liveAdapter);
                        }
                    }
                }
            }

            @Override
            public void a(e.b_2<VideoModels> call, Throwable t) {

            }
        });
    }
}
