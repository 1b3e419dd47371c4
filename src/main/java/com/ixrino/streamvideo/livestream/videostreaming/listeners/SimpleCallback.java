/*
 * Declares a no-argument callback fired once some operation has finished.
 */
package com.ixrino.streamvideo.livestream.videostreaming.listeners;

public interface SimpleCallback {
    void onComplete();
}
