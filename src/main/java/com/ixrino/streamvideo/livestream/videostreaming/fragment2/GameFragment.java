package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

import android.view.View;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ItemRemovalCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportTopLiveFragment;

/**
 * The screen of one game or music genre: its live videos (a game's in category 20, a genre's in
 * 10) and a favourite icon. Nothing loads until showGame or showCategory is called.
 */
public class GameFragment extends SportTopLiveFragment implements View.OnClickListener {

    private ItemRemovalCallback removalCallback;
    private Game game;
    private Category category;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_game;
    }

    @Override
    public void initData() {
        rootView.findViewById(R.id.img_add_to_favorite).setOnClickListener(this);
    }

    public void setCallback(ContentCallback callback) {
        setNavigator(callback);
    }

    public void setRemovalCallback(ItemRemovalCallback removalCallback) {
        this.removalCallback = removalCallback;
    }

    public void showGame(Game game) {
        this.game = game;
        category = null;
        loadLiveVideos("20", ApiConfig.apiKey, game.getName());
    }

    public void showCategory(Category category) {
        this.category = category;
        game = null;
        loadLiveVideos("10", ApiConfig.apiKey, category.getNameGenres());
    }

    /**
     * The favourite icon hands the shown game or genre to the removal callback, which stores it.
     */
    @Override
    public void onClick(View view) {
        if (removalCallback != null) {
            if (game != null) {
                removalCallback.onGameRemoved(game);
            } else if (category != null) {
                removalCallback.onCategoryRemoved(category);
            }
        }
    }
}
