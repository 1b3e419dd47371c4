// Stand-in for the YouTube Android Player API, which no registry serves: it plays nothing.
package com.google.android.youtube.player;

/**
 * A player handed out by a Provider once initialized.
 */
public interface YouTubePlayer {

    /**
     * Something that hands out players, such as YouTubePlayerView.
     */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean restored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    /**
     * Only five player methods exist here; the library's YouTubePlayer also has play, pause,
     * cueVideo and more.
     */
    void loadVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    void setShowFullscreenButton(boolean show);

    void setFullscreenControlFlags(int flags);

    void setOnFullscreenListener(OnFullscreenListener listener);
}
