package com.ixrino.streamvideo.livestream.videostreaming.listeners;

import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;

public interface ItemRemovalCallback {
    void onCategoryRemoved(Category category);

    void onGameRemoved(Game game);

    void onChannelRemoved(ItemChannel itemChannel);
}
