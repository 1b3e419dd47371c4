/*
 * Owns the one WebView that hosts the player page and carries messages both ways. loadPage loads
 * the HTML, loadScript sends commands, and the inner Bridge takes the page's calls and forwards
 * them to Service on the main thread. Calls run in this order: initialize, then loadPage and
 * loadScript, then release. release nulls the WebView; after that, loadScript is ignored and
 * getPlayerView returns null.
 */
package com.ixrino.streamvideo.livestream.videostreaming.youtubePlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The floating player's WebView. The page it loads (see PlayerHtml) drives a YouTube IFrame
 * player and reports back through a JavaScript bridge named BRIDGE_NAME, whose calls are handed
 * to Service's static entry points. Commands go the other way as scripts from PlayerCommands.
 */
public class WebPlayer {
    /**
     * Name of the bridge object in the page's window, so the page calls e.g.
     * PlayerBridge.onPlayerStateChanged(1).
     */
    public static final String BRIDGE_NAME = "PlayerBridge";
    /**
     * Used only to create the WebView in initialize.
     */
    private final Context context;
    private WebView webView;

    public WebPlayer(Context context) {
        this.context = context;
    }

    /**
     * Creates the WebView with JavaScript on, lets media start without a user gesture so the page
     * can autoplay, and adds the bridge. Must run on the main thread, before any other call.
     */
    public void initialize() {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A chrome client is what lets the page's HTML5 video play inside the WebView.
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * The WebView, or null before initialize and after release.
     */
    public WebView getPlayerView() {
        return webView;
    }

    /**
     * Loads the page's HTML as if it came from baseUrl, so the IFrame API sees that origin.
     */
    public void loadPage(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Runs a script in the page, ignoring its result. Does nothing once released, since the
     * service's static callers may still hold this player.
     */
    public void loadScript(String script) {
        if (webView != null) webView.evaluateJavascript(script, null);
    }

    /**
     * Stops the page, removes the bridge, takes the WebView out of its parent and destroys it.
     * Later loadScript calls are ignored.
     */
    public void release() {
        if (webView == null) return;
        // Loading stops and the bridge is removed first. The view then leaves its parent before
        // destroy, since a WebView is to be out of the view hierarchy when it is destroyed.
        webView.stopLoading();
        webView.removeJavascriptInterface(BRIDGE_NAME);
        // The parent check lets release work for a WebView that was never attached.
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        // Nulling the field is what turns a second release and any later loadScript into no-ops.
        webView = null;
    }

    /**
     * The page's way back to Service. WebView calls these on its own background thread, while the
     * Service methods touch views, notifications and Glide, so each call is posted to the main
     * looper. One handler keeps the calls in the order the page made them.
     */
    static class Bridge {
        /**
         * Bound to the main looper no matter which thread creates the Bridge, so every Service
         * call below runs on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void onPlayerStateChanged(final int state) {
            // The post returns at once, so the page does not wait for Service to finish handling
            // the state.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Service.onPlayerStateChanged(state);
                }
            });
        }

        @JavascriptInterface
        public void setPlaylistSize(final int size) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Service.setPlaylistSize(size);
                }
            });
        }

        @JavascriptInterface
        public void setPlaylistIndex(final int index) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Service.setPlaylistIndex(index);
                }
            });
        }

        @JavascriptInterface
        public void checkPlaylistEnd() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Service.checkPlaylistEnd();
                }
            });
        }

        @JavascriptInterface
        public void reloadVideo() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Service.reloadVideo();
                }
            });
        }

        /**
         * The four strings are final so the posted task sees this call's values. thumbUrl comes
         * from the page, where it is built from the video id.
         */
        @JavascriptInterface
        public void updateNotification(final String videoId, final String thumbUrl, final String title, final String author) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Service.updateNotification(videoId, thumbUrl, title, author);
                }
            });
        }
    }
}
