/*
 * Shows the live videos for one game or genre and toggles its favourite state from an icon whose
 * image level encodes it. At most one of game and category is set at a time: showGame and
 * showCategory each clear the other, so onClick knows what to remove or announce. initData binds
 * the icon, so both show methods need it to have run first. Adding goes through the listener,
 * while removing calls the store directly.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

import android.view.View;
import android.widget.ImageView;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.FavoriteListener;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportTopLiveFragment;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;

import java.util.List;

/**
 * The screen of one game or music genre: its live videos (a game's in category 20, a genre's in
 * 10) and a favourite icon at level 2 while FavoritesStore holds it, else at level 1. Nothing loads
 * until showGame or showCategory is called.
 */
public class GameFragment extends SportTopLiveFragment implements View.OnClickListener {

    private FavoriteListener favoriteListener;
    private Game game;
    private Category category;
    /**
     * A store owned by this fragment, queried on each show and written to on removal.
     */
    private final FavoritesStore favoriteStore = new FavoritesStore();
    private ImageView favoriteIcon;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_game;
    }

    @Override
    public void initData() {
        favoriteIcon = rootView.findViewById(R.id.img_add_to_favorite);
        favoriteIcon.setOnClickListener(this);
    }

    public void setCallback(ContentCallback callback) {
        setNavigator(callback);
    }

    public void setFavoriteListener(FavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    public void showGame(Game game) {
        this.game = game;
        category = null;
        boolean stored = false;
        List<Game> games = favoriteStore.getGames(getContext());
        // A null list counts as empty. The icon turns to level 2 if any stored game has the same
        // name: with stored names "A" and "B", showing "B" gives level 2 and showing "C" gives
        // level 1.
        for (int i = 0; games != null && i < games.size(); i++) {
            stored |= games.get(i).getName().equals(game.getName());
        }
        favoriteIcon.setImageLevel(stored ? 2 : 1);
        // The game's name is the search query, sent with category "20".
        loadLiveVideos("20", ApiConfig.apiKey, game.getName());
    }

    public void showCategory(Category category) {
        this.category = category;
        game = null;
        boolean stored = false;
        List<Category> categories = favoriteStore.getCategories(getContext());
        for (int i = 0; categories != null && i < categories.size(); i++) {
            stored |= categories.get(i).getNameGenres().equals(category.getNameGenres());
        }
        favoriteIcon.setImageLevel(stored ? 2 : 1);
        loadLiveVideos("10", ApiConfig.apiKey, category.getNameGenres());
    }

    /**
     * A tap at level 2 removes the shown game or genre from the store; any other tap hands it to
     * the favorite listener, which stores it.
     */
    @Override
    public void onClick(View view) {
        // The drawable's current level is the only record of whether the item is stored; it is not
        // rechecked against the store.
        if (favoriteIcon.getDrawable().getLevel() == 2) {
            favoriteIcon.setImageLevel(1);
            if (game != null) {
                favoriteStore.removeGame(getContext(), game);
            } else if (category != null) {
                favoriteStore.removeCategory(getContext(), category);
            }
        } else {
            // The level changes even when no listener is set, in which case nothing is handed on.
            favoriteIcon.setImageLevel(2);
            if (favoriteListener != null) {
                if (game != null) {
                    favoriteListener.onGameAdded(game);
                } else if (category != null) {
                    favoriteListener.onCategoryAdded(category);
                }
            }
        }
    }
}
