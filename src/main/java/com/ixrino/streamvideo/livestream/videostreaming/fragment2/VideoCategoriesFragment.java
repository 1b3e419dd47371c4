/*
 * Binds a list and a spinner in initViews, then in initData starts one asynchronous request for
 * the category list. The spinner shows while the request runs and hides on any reply or failure.
 * Only a successful reply with a body fills the list. Because loadCategories touches progressBar,
 * initData must follow initViews.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.CategoryAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.base.BaseFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.categories.Categories;
import com.ixrino.streamvideo.livestream.videostreaming.models.categories.ItemCategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * The video categories tab: every category of the API in a list, a tap going to
 * onItemCategorySelected.
 */
public class VideoCategoriesFragment extends BaseFragment {

    private RecyclerView categoryRecycler;
    private ProgressBar progressBar;
    /**
     * Read when the reply arrives, not when the request starts, so setListener must run before
     * then.
     */
    private ContentCallback listener;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initViews(View view) {
        categoryRecycler = view.findViewById(R.id.rcv_list);
        progressBar = view.findViewById(R.id.pgb_list);
    }

    @Override
    public void initData() {
        loadCategories();
    }

    public void setListener(ContentCallback listener) {
        this.listener = listener;
    }

    private void loadCategories() {
        progressBar.setVisibility(View.VISIBLE);
        // Retrofit delivers these callbacks on the main thread on Android, which lets them change
        // views directly.
        ApiFactory.getApi().getVideoCategories(ApiConfig.apiKey).enqueue(new Callback<Categories>() {
            @Override
            public void onResponse(Call<Categories> call, Response<Categories> response) {
                // A reply that comes after the fragment was detached has no context to fill views.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                // An error status or empty body leaves the list unset; the user sees only the
                // spinner go away.
                if (response.isSuccessful() && response.body() != null) {
                    List<ItemCategory> categories = response.body().getItemCategories();
                    CategoryAdapter adapter = new CategoryAdapter(getContext(), categories);
                    adapter.setOnItemClickListener(listener);
                    // The layout manager is set together with the adapter, so the list has none
                    // until a reply succeeds.
                    categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    categoryRecycler.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<Categories> call, Throwable t) {
                // A network or conversion failure just hides the spinner; nothing is retried.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
