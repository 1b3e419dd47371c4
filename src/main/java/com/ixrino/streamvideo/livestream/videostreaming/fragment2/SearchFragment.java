/*
 * Runs the search screen: it lists saved search history and remote keyword suggestions while the
 * user types, and runs the search when a query is submitted. filterKeySearch filters history in
 * memory and asks for suggestions. search saves the query, then fires three independent requests:
 * live videos in a category, channels, and all videos. Their callbacks can finish in any order,
 * and each one shows or hides its own section and the shared progress bar and history panel. The
 * lists kept from those replies (videos, previewVideos, channels) are read later by the see-more
 * and see-all click handlers set up in initData.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.ChannelAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.KeySearchAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.LiveVideoAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.RecentVideoAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.SuggestionAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiService;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.KeySearchListener;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;
import com.ixrino.streamvideo.livestream.videostreaming.models.KeySearch;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ChannelModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.googlesugest.TopLevel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.VideoModels;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the history adapter's remove listener. Every adapter is given the current listener
 * when it is built, so an adapter built before setListener is called keeps whatever listener was
 * set then.
 */
public class SearchFragment extends BaseFragment
        implements KeySearchListener {
    private RecyclerView keyRecycler;
    private List<KeySearch> keySearches;
    private FavoritesStore searchHistory;
    private KeySearchAdapter keyAdapter;
    private NestedScrollView keySearchScroll;
    /**
     * One list reused for every filter pass: it is cleared and refilled in place, then handed to
     * the history adapter through setKeys.
     */
    private List<KeySearch> filteredKeys = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView resultText;
    private RecyclerView searchRecycler;
    private RelativeLayout seeMoreLayout;
    private ImageView seeMoreIcon;
    private TextView videoTitle;
    private TextView channelTitle;
    private TextView liveTitle;
    private TextView seeAllText;
    private RecyclerView allVideoRecycler;
    private RecyclerView channelRecycler;
    private RecentVideoAdapter videoAdapter;
    private ChannelAdapter channelAdapter;
    private ContentCallback listener;
    private LiveVideoAdapter allVideoAdapter;
    private RecyclerView suggestRecycler;
    private SuggestionAdapter suggestAdapter;

    /**
     * Full live-video result of the latest search, kept so the see-more toggle can show every item
     * after only four were displayed.
     */
    private List<ItemVideo> videos;
    /**
     * At most the first four items of videos, shown while the live section is collapsed.
     */
    private List<ItemVideo> previewVideos;
    private List<ItemVideo> searchVideos;
    private List<ItemChannel> channels;
    /**
     * True while the live section shows the full videos list, false while it shows previewVideos.
     */
    boolean expanded;
    /**
     * Holds the suggestion request, so it can be cancelled by a newer keyword or when the view is
     * destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initViews(View view) {
        searchRecycler = view.findViewById(R.id.rcv_fragment_search);
        allVideoRecycler = view.findViewById(R.id.rcv_fragment_all_video);
        // The store is asked again, with the current context, each time history is read or
        // changed, so nothing here caches its contents beyond keySearches.
        searchHistory = new FavoritesStore();
        keyRecycler = view.findViewById(R.id.rcv_key_search);
        resultText = view.findViewById(R.id.txt_result);
        progressBar = view.findViewById(R.id.pgb_search_fragment);
        videoTitle = view.findViewById(R.id.txt_video);
        channelTitle = view.findViewById(R.id.txt_channel);
        channelRecycler = view.findViewById(R.id.rcv_fragment_search_channel);
        liveTitle = view.findViewById(R.id.txt_live);
        seeAllText = view.findViewById(R.id.txt_see_all);

        seeMoreLayout = view.findViewById(R.id.rll_see_more);
        seeMoreIcon = view.findViewById(R.id.img_see_more);
        keySearchScroll = view.findViewById(R.id.nsv_search_key);
        suggestRecycler = view.findViewById(R.id.rcv_key_suggest);

        // Every result section starts hidden, so before any typing or search only the history list
        // can show.
        channelTitle.setVisibility(View.GONE);
        liveTitle.setVisibility(View.GONE);
        seeAllText.setVisibility(View.GONE);
        seeMoreLayout.setVisibility(View.GONE);
        resultText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        searchRecycler.setVisibility(View.GONE);
        videoTitle.setVisibility(View.GONE);
        initKeySearchList();
    }

    public void setListener(ContentCallback listener) {
        this.listener = listener;
    }

    private void initKeySearchList() {
        // The store may return null; then no adapter is built here and keyAdapter stays null until
        // filterKeySearch or onHiddenChanged builds one.
        keySearches = searchHistory.getKeySearches(getContext());
        if (keySearches != null) {
            keyAdapter = new KeySearchAdapter(getContext(), keySearches);
            keyAdapter.setOnRemoveListener(this);
            keyAdapter.setOnItemClickListener(listener);
            keyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            keyRecycler.setAdapter(keyAdapter);
        }
    }

    @Override
    public void onKeySearchRemoved(KeySearch keySearch) {

        // The entry is removed from the store, then history is read back, so the next filter pass
        // works on the current list rather than the one held before the removal.
        searchHistory.removeKeySearch(getContext(), keySearch);
        keyAdapter.notifyDataSetChanged();
        keySearches = searchHistory.getKeySearches(getContext());
    }

    /**
     * Called as the query text changes: it narrows the history list to entries containing the text
     * and requests suggestions for the same text.
     */
    public void filterKeySearch(String query) {
        if(query.length()>0) {
            keySearchScroll.setVisibility(View.VISIBLE);
            suggestRecycler.setVisibility(View.VISIBLE);
        } else {
            keySearchScroll.setVisibility(View.GONE);
            suggestRecycler.setVisibility(View.GONE);
        }
        if (keySearches != null) {
            // An empty query shows the whole history, copied into filteredKeys rather than shared
            // with keySearches.
            if (query.equals("")) {
                filteredKeys.clear();
                filteredKeys.addAll(keySearches);
            } else {
                filteredKeys.clear();
                for (KeySearch key : keySearches) {
                    // Case-insensitive substring match: a saved key "Live Music" is kept for the
                    // query "mus" because "live music" contains "mus" at index 5.
                    if (key.getKey().toLowerCase().indexOf(query.toLowerCase()) >= 0) {
                        filteredKeys.add(key);
                    }
                }
            }
            if (keyAdapter != null) {
                keyAdapter.setKeys(filteredKeys);
                keyAdapter.notifyDataSetChanged();
            } else {
                keyAdapter = new KeySearchAdapter(getContext(), filteredKeys);
                keyAdapter.setOnRemoveListener(this);
                keyAdapter.setOnItemClickListener(listener);
                keyAdapter.setKeys(filteredKeys);
                keyAdapter.notifyDataSetChanged();
                keyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                keyRecycler.setAdapter(keyAdapter);
            }
        }
        // Whatever the branch above chose, the history panel ends visible here, and suggestions
        // are requested even for an empty query.
        keySearchScroll.setVisibility(View.VISIBLE);
        loadSuggestions(query);
    }

    /**
     * Kept between calls: an index other than 0, 1 or 2 leaves the previous value in place. For
     * example, search(q, 1) sends "10", and a later search(q, 5) still sends "10".
     */
    String contentType="20";
    public void search(String query, int selectedIndex) {
        if(selectedIndex ==0) {
            contentType="20";
        } else  if(selectedIndex ==1) {
            contentType="10";
        } else  if(selectedIndex ==2) {
            contentType="17";
        }
        channelTitle.setVisibility(View.GONE);
        liveTitle.setVisibility(View.GONE);
        // The query is saved before any request is sent, and history is read back so later
        // filtering includes it.
        searchHistory.addKeySearch(getContext(), new KeySearch(query));
        keySearches = searchHistory.getKeySearches(getContext());
        resultText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        keySearchScroll.setVisibility(View.GONE);
        // The live section is hidden until its reply decides whether it has items, so results from
        // an earlier search don't stay on screen meanwhile.
        searchRecycler.setVisibility(View.GONE);

        // The first of three parallel requests. It fills the live section, while loadChannels and
        // loadAllVideos, started at the end of this method, fill their own sections.
        ApiFactory.getApi().searchLiveVideosInCategoryQuery(contentType,
                ApiConfig.apiKey,
                query).enqueue(new Callback<VideoModels>() {
            @Override
            public void onResponse(Call<VideoModels> call, Response<VideoModels> response) {
                // A reply that comes after the fragment was detached has no context to fill views.
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    keySearchScroll.setVisibility(View.GONE);
                    VideoModels video = response.body();
                    if (video != null) {
                        videos = video.getItems();
                        // Example: 7 results put items 0 to 3 in previewVideos and show the
                        // see-more control; 3 results are all shown and the control is hidden.
                        if ((videos != null) && (videos.size() > 0)) {
                            previewVideos = new ArrayList<>();
                            if (videos.size() > 4) {
                                for (int i = 0; i < 4; i++) {
                                    previewVideos.add(videos.get(i));
                                }
                                seeMoreLayout.setVisibility(View.VISIBLE);
                            } else {
                                previewVideos.addAll(videos);
                                seeMoreLayout.setVisibility(View.GONE);
                            }
                            searchRecycler.setVisibility(View.VISIBLE);
                            // A new adapter each time, so the see-more toggle always works on this
                            // search's preview list.
                            videoAdapter = new RecentVideoAdapter(getContext(), previewVideos);
                            videoAdapter.setListener(listener);
                            searchRecycler.
                                    setLayoutManager(new GridLayoutManager(getContext(), 2));
                            searchRecycler.setAdapter(videoAdapter);

                            searchRecycler.scheduleLayoutAnimation();
                            // A new result starts collapsed, so the arrow must point down.
                            expanded = false;
                            seeMoreIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                            resultText.setVisibility(View.GONE);
                            liveTitle.setVisibility(View.VISIBLE);
                            liveTitle.setText(getContext().getResources().getString(R.string.live_video));

                            progressBar.setVisibility(View.GONE);
                        } else {
                            seeMoreLayout.setVisibility(View.GONE);
                            liveTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoModels> item, Throwable t) {
                // Only the progress bar changes; the live section stays hidden as set when the
                // search began.
                progressBar.setVisibility(View.GONE);
            }
        });
        loadChannels(query, ApiConfig.apiKey);
        loadAllVideos(query, ApiConfig.apiKey);
    }

    /**
     * Fills the general video grid for the query. This is the request that shows the no-result
     * text when it finds nothing or fails.
     */
    public void loadAllVideos(String query, String key) {
        ApiFactory.getApi().searchVideos(query, key).enqueue(new Callback<VideoModels>() {
            @Override
            public void onResponse(Call<VideoModels> call, Response<VideoModels> response) {
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    keySearchScroll.setVisibility(View.GONE);
                    VideoModels video = response.body();
                    if (video != null) {
                        searchVideos = video.getItems();
                        // One or more items show the grid and title; an empty or missing list
                        // shows the no-result text instead.
                        if ((searchVideos != null) && (searchVideos.size() > 0)) {
                            allVideoAdapter = new LiveVideoAdapter(getContext(), searchVideos);
                            allVideoAdapter.setListener(listener);
                            allVideoRecycler.
                                    setLayoutManager(new GridLayoutManager(getContext(), 2));
                            allVideoRecycler.setAdapter(allVideoAdapter);
                            allVideoRecycler.scheduleLayoutAnimation();
                            allVideoRecycler.setVisibility(View.VISIBLE);
                            videoTitle.setVisibility(View.VISIBLE);
                            resultText.setVisibility(View.GONE);
                        } else {
                            resultText.setVisibility(View.VISIBLE);
                            videoTitle.setVisibility(View.GONE);
                            allVideoRecycler.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        keySearchScroll.setVisibility(View.GONE);
                        searchRecycler.setVisibility(View.GONE);
                        liveTitle.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    keySearchScroll.setVisibility(View.GONE);
                    allVideoRecycler.setVisibility(View.GONE);
                    resultText.setVisibility(View.VISIBLE);
                    liveTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<VideoModels> item, Throwable t) {
                // As for an error reply: the search ends with the no-result text.
                progressBar.setVisibility(View.GONE);
                resultText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows at most two matching channels, with a see-all link when there are more; the full list
     * is kept in channels for that link.
     */
    public void loadChannels(String query, String key) {
        // Both are hidden before the request, so channels from an earlier query don't stay visible
        // while this one is pending.
        seeAllText.setVisibility(View.GONE);
        channelRecycler.setVisibility(View.GONE);
        ApiFactory.getApi().searchChannelsByQuery(query, key).enqueue(new Callback<ChannelModels>() {
            @Override
            public void onResponse(Call<ChannelModels> call, Response<ChannelModels> response) {
                if (getContext() == null) return;

                // Any reply, successful or not, ends the loading state and closes the history
                // panel.
                progressBar.setVisibility(View.GONE);
                keySearchScroll.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    ChannelModels channel = response.body();
                    if (channel != null) {
                        channels = channel.getItems();
                        if ((channels != null) && (channels.size() > 0)) {
                            channelTitle.setVisibility(View.VISIBLE);

                            List<ItemChannel> list = new ArrayList<>();
                            // Example: 5 channels show the first two and the see-all link, and a
                            // click on the link passes all 5 to the listener.
                            if (channels.size() > 2) {
                                list.add(channels.get(0));
                                list.add(channels.get(1));
                                seeAllText.setVisibility(View.VISIBLE);
                            } else {
                                list.addAll(channels);
                                seeAllText.setVisibility(View.GONE);
                            }
                            channelAdapter = new ChannelAdapter(getContext(), list);
                            channelAdapter.setListener(listener);

                            channelRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            channelRecycler.setAdapter(channelAdapter);
                            channelRecycler.setVisibility(View.VISIBLE);
                            channelRecycler.scheduleLayoutAnimation();

                            resultText.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            seeAllText.setVisibility(View.GONE);
                            channelTitle.setVisibility(View.GONE);
                            channelRecycler.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelModels> item, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lets the host show or hide the history panel without changing its contents.
     */
    public void setKeySearchHidden(boolean hidden) {
        if (hidden) {
            keySearchScroll.setVisibility(View.GONE);
        } else {
            keySearchScroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Hands the full channel list to the listener. It does nothing until a search has returned
        // at least one channel or if no listener is set.
        seeAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && channels != null && channels.size() > 0) {
                    listener.onChannelsLoaded(channels);
                }
            }
        });
        // Toggles between the first four results and the full list
        seeMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not expanded: the adapter gets the full videos list. Expanded: it gets
                // previewVideos back. Each branch flips expanded and the arrow icon to match.
                if (!expanded) {

                    if (videoAdapter != null) {
                        videoAdapter.setVideos(videos);
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        videoAdapter = new RecentVideoAdapter(getContext(), videos);
                        videoAdapter.setListener(listener);
                        searchRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        searchRecycler.setAdapter(videoAdapter);
                    }
                    expanded = true;
                    seeMoreIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);
                } else {
                    if (expanded) {
                        if (videoAdapter != null) {
                            videoAdapter.setVideos(previewVideos);
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            videoAdapter = new RecentVideoAdapter(getContext(), previewVideos);
                            videoAdapter.setListener(listener);
                            searchRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            searchRecycler.setAdapter(videoAdapter);
                        }
                        expanded = false;
                        seeMoreIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the screen is shown again, history is reread and the adapter rebuilt, which
        // picks up queries saved meanwhile and the current listener.
        if (!hidden) {
            keySearches = searchHistory.getKeySearches(getContext());
            if (keySearches != null) {
                keyAdapter = new KeySearchAdapter(getContext(), keySearches);
                keyAdapter.setOnItemClickListener(listener);                keyAdapter.setOnRemoveListener(this);
                keyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                keyRecycler.setAdapter(keyAdapter);
            }
        }
    }

    private void loadSuggestions(String keyword) {
        // The request runs on an io thread and its reply comes back on the main thread, where the
        // suggestion list can be updated.
        ApiService apiService = ApiFactory.getRetrofit().create(ApiService.class);

        // Only the keyword varies between requests; "toolbar" and "en" are fixed. A request still
        // running is cancelled first, so an older keyword's reply can't replace newer suggestions.
        disposables.clear();
        disposables.add(apiService.getSearchSuggestions("toolbar", "en", keyword)
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TopLevel>() {
                    @Override
                    public void onNext(TopLevel topLevel) {

                        Log.e("TAGGGGGGGG","onNext:  true" );
                        if(topLevel!=null) {
                            Log.e("TAGGGGGGGG","onNext:  true_true" +topLevel.getCompleteSuggestions().size());
                            showSuggestions(topLevel);
                        } }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only logs, so the suggestions already shown stay in
                        // place.
                        Log.e("xxx","Error: " +e.getMessage());
                    }
                }));
    }

    /**
     * Cancels the suggestion request still running, so its reply can't touch the views left behind.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * A null or empty suggestion list changes nothing, so suggestions for an earlier keyword stay
     * on screen; otherwise a new adapter replaces the old list.
     */
    private void showSuggestions(TopLevel topLevel) {
        if ((topLevel.getCompleteSuggestions() != null) && (topLevel.getCompleteSuggestions().size() > 0)) {
            suggestAdapter = new SuggestionAdapter(topLevel.getCompleteSuggestions(),getContext());
            Log.e("xxx","setDataListSuggest: " +topLevel.getCompleteSuggestions().size());
            suggestAdapter.setOnItemClickListener(listener);
            suggestRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            suggestRecycler.setAdapter(suggestAdapter);
            suggestAdapter.notifyDataSetChanged();
        }
    }
}
