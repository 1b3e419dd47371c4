// Stand-in for the YouTube Android Player API, which no registry serves: it plays nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The player's view, placed by a layout. Instead of playing it shows the id of the video it was
 * asked to load ("Video: id"), which getVideoId also returns.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
    private final Player player = new Player();
    private String videoId;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands the listener this view's player, not restored, from the main looper as the real
     * initialization does asynchronously. The key is ignored.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    /**
     * The id last passed to loadVideo, or null.
     */
    public String getVideoId() {
        return videoId;
    }

    /**
     * Keeps and shows the id it is asked to load; setFullscreen only tells the listener.
     */
    private class Player implements YouTubePlayer {
        private OnFullscreenListener fullscreenListener;

        @Override
        public void loadVideo(String id) {
            videoId = id;
            // Only shows the id as text; in the library loadVideo starts playing the video.
            setText("Video: " + id);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
        }

        /**
         * Ignored here; in the library this shows or hides the player's fullscreen button.
         */
        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        /**
         * Ignored here, unlike the library, where these flags change fullscreen behaviour.
         */
        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }
    }
}
