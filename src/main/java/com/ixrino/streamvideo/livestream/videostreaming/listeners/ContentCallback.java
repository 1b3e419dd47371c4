/*
 * Declares the callbacks a screen receives when a category, game, saved search, category item,
 * channel, video or text is picked, and when channel or video lists finish loading.
 */
package com.ixrino.streamvideo.livestream.videostreaming.listeners;

import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.models.KeySearch;
import com.ixrino.streamvideo.livestream.videostreaming.models.categories.ItemCategory;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;

import java.util.List;

public interface ContentCallback {
    void onCategorySelected(Category category);

    void onGameSelected(Game game);

    void onKeySearchSelected(KeySearch keySearch);

    void onItemCategorySelected(ItemCategory itemCategory);

    void onChannelSelected(ItemChannel itemChannel);

    /**
     * Passes the picked video along with the list it was picked from, plus an int flag whose
     * meaning is left to the implementer.
     */
    void onVideoSelected(ItemVideo itemVideo, List<ItemVideo> videos, int flag);

    void onTextSelected(String text);

    void onChannelsLoaded(List<ItemChannel> channels);

    void onVideosLoaded(List<ItemVideo> videos);
}
