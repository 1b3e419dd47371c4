/*
 * Assembles the HTML for the two kinds of page WebPlayer loads, a single video and a playlist,
 * from one shared template in page. The ids are held in static fields, so the last setter call
 * wins and is used by every later get call. Each id passes through PlayerCommands.quote before it
 * goes into the script.
 */
package com.ixrino.streamvideo.livestream.videostreaming.utils;

import com.ixrino.streamvideo.livestream.videostreaming.youtubePlayer.PlayerCommands;
import com.ixrino.streamvideo.livestream.videostreaming.youtubePlayer.WebPlayer;

/**
 * The pages WebPlayer loads: a full-size black page with a YouTube IFrame player kept in the
 * global "player", started in onReady and reporting its states to the bridge. The id is set first
 * and then read by the matching get...Html call.
 */
public class PlayerHtml {
    private static String videoId = "";
    private static String playlistId = "";

    public static void setVideoId(String id) {
        videoId = id;
    }

    /**
     * The page for the video set with setVideoId.
     */
    public static String getVideoHtml() {
        // playsinline: 1 asks the IFrame player to play within the page rather than full screen.
        // quote keeps a quote or '<' in the id from ending the literal or the script element.
        return page("videoId: " + PlayerCommands.quote(videoId) + ", playerVars: {playsinline: 1}", "");
    }

    public static void setPlaylistId(String id) {
        playlistId = id;
    }

    /**
     * The page for the playlist set with setPlaylistId. Its state reports also carry the playlist's
     * size and index, and an ended state asks the service to check for the playlist's end.
     */
    public static String getPlaylistHtml() {
        String b = WebPlayer.BRIDGE_NAME;
        // The onState snippet is spliced in ahead of the shared onPlayerStateChanged call, so size
        // and index are posted to the service before the state itself. An e.data of 0 is the
        // IFrame API's ended state.
        return page("playerVars: {playsinline: 1, listType: 'playlist', list: " + PlayerCommands.quote(playlistId) + "}",
                "var list = player.getPlaylist(); if (list) { " + b + ".setPlaylistSize(list.length); "
                        + b + ".setPlaylistIndex(player.getPlaylistIndex()); } "
                        + "if (e.data == 0) " + b + ".checkPlaylistEnd(); ");
    }

    /**
     * An error asks the service to reload the video.
     */
    private static String page(String source, String onState) {
        String b = WebPlayer.BRIDGE_NAME;
        // source is pasted into the YT.Player options object and onState into the onStateChange
        // body, so both must be valid JavaScript fragments. The API script tag comes last and
        // calls onYouTubeIframeAPIReady once it has loaded, which is why that function is defined
        // before it.
        return "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html, body { margin: 0; padding: 0; width: 100%; height: 100%; background: #000; overflow: hidden; }"
                + " #player { width: 100%; height: 100%; }</style>"
                + "</head><body><div id=\"player\"></div><script>"
                + "var player;"
                + "function onYouTubeIframeAPIReady() {"
                + " player = new YT.Player('player', { width: '100%', height: '100%', " + source + ","
                + " events: {"
                + " onReady: function(e) { e.target.playVideo(); },"
                + " onStateChange: function(e) { " + onState + b + ".onPlayerStateChanged(e.data); },"
                + " onError: function(e) { " + b + ".reloadVideo(); } } });"
                + "}</script>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script>"
                + "</body></html>";
    }
}
