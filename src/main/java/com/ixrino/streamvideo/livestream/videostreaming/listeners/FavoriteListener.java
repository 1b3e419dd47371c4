/*
 * Callbacks for adding a category, game or channel to favourites; GameFragment calls onGameAdded
 * or onCategoryAdded when its icon turns on.
 */
package com.ixrino.streamvideo.livestream.videostreaming.listeners;

import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;

public interface FavoriteListener {
    void onCategoryAdded(Category category);

    void onGameAdded(Game game);

    void onChannelAdded(ItemChannel itemChannel);
}
