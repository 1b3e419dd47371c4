/*
 * Declares a single callback that receives the saved search entry to delete.
 */
package com.ixrino.streamvideo.livestream.videostreaming.listeners;

import com.ixrino.streamvideo.livestream.videostreaming.models.KeySearch;

public interface KeySearchListener {
    void onKeySearchRemoved(KeySearch keySearch);
}
