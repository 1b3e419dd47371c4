/*
 * Declares a single callback that receives the comment item the user picked.
 */
package com.ixrino.streamvideo.livestream.videostreaming.listeners;

import com.ixrino.streamvideo.livestream.videostreaming.models.comments.ItemComment;

public interface ItemCommentListener {
    void onCommentSelected(ItemComment itemComment);
}
