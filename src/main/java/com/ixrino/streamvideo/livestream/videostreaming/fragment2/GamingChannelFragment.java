/*
 * Fetches channels for the fixed query "game" as soon as its views are bound and shows them in a
 * three-column grid. initViews looks up the recycler, main layout and spinner and then starts the
 * request, so the views must exist before loadChannels runs. The request goes through ApiFactory
 * with the key from ApiConfig, and its callback fills the channels and adapter fields. The
 * listener given to setSeeMoreListener is handed to each adapter when that adapter is built, so
 * setting it after a reply has arrived does not reach the current adapter.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.ChannelAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class GamingChannelFragment extends BaseFragment {

    private RecyclerView gamingRecycler;

    private ChannelAdapter adapter;

    private ContentCallback seeMoreListener;

    /**
     * Holds the items of the last successful reply with a non-null body; each such reply replaces
     * it.
     */
    private List<ItemChannel> channels;

    private ProgressBar progressBar;

    private LinearLayout mainLayout;

    /**
     * The main layout is hidden and the spinner shown until a response arrives. Any reply or
     * failure hides the spinner. The content is shown only when the list is non-empty.
     */
    private void loadChannels(String category, String key) {
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Retrofit's enqueue returns at once and runs the request in the background; on Android
        // its callbacks are delivered on the main thread, which is why they can change views
        // directly.
        Call<ChannelModels> call = ApiFactory.getApi().searchChannelsByQuery(category, key);
        call.enqueue(new Callback<ChannelModels>() {
            @Override
            public void onResponse(Call<ChannelModels> call, Response<ChannelModels> response) {
                // A reply that comes after the fragment was detached has no context to fill views.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ChannelModels model = response.body();
                    if (model != null) {
                        channels = model.getItems();
                        // A null or empty item list leaves the main layout hidden after the
                        // spinner is gone, so the screen then shows neither spinner nor content.
                        if (channels != null && channels.size() > 0) {
                            mainLayout.setVisibility(View.VISIBLE);
                            // A new adapter is built on each successful load instead of updating
                            // an old one, and it takes whatever see-more listener is held at that
                            // moment.
                            adapter =
                                    new ChannelAdapter(getContext(), channels);
                            adapter.setListener(seeMoreListener);
                            gamingRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            gamingRecycler.setAdapter(adapter);
                            gamingRecycler.scheduleLayoutAnimation();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelModels> call, Throwable t) {
                // Only the spinner is hidden here; the main layout stays hidden from loadChannels,
                // so a failed request leaves an empty screen.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gaming_channel;
    }

    @Override
    public void initViews(View view) {
        gamingRecycler = view.findViewById(R.id.rcv_fragment_gaming_channels);
        mainLayout = view.findViewById(R.id.lnl_main);
        progressBar = view.findViewById(R.id.pgb_fragment_home_reload);
        // The query text "game" is passed as the category argument of the channel search.
        loadChannels("game", ApiConfig.apiKey);
    }

    @Override
    public void initData() {

    }

    public void setSeeMoreListener(ContentCallback seeMoreListener) {
        this.seeMoreListener = seeMoreListener;
    }
}
