/*
 * Produces one-line JavaScript strings for WebPlayer.loadScript to run against the page's player
 * object; nothing here touches the WebView itself. Scripts that need several steps wrap them in an
 * immediately invoked function, so their locals stay out of the page's globals. quote is shared
 * with PlayerHtml, so every id or quality that goes into a script is escaped the same way.
 */
package com.ixrino.streamvideo.livestream.videostreaming.youtubePlayer;

/**
 * Scripts for WebPlayer.loadScript, each one command on the IFrame player the page keeps in its
 * global "player". A command sent before the player is ready only fails inside the page.
 */
public class PlayerCommands {

    /**
     * Quality names as in QualityConfig.getQualityName, e.g. "hd720".
     */
    public static String setQuality(String quality) {
        return "player.setPlaybackQuality(" + quote(quality) + ");";
    }

    /**
     * Asks the page for the current video's id, title and author, which come back through the
     * bridge's updateNotification together with the video's hqdefault thumbnail URL.
     */
    public static String requestVideoInfo() {
        return "(function() { var d = player.getVideoData(); " + WebPlayer.BRIDGE_NAME + ".updateNotification("
                + "d.video_id, 'https://i.ytimg.com/vi/' + d.video_id + '/hqdefault.jpg', d.title, d.author); })();";
    }

    /**
     * Loops the playlist, so after its last video the first one plays again.
     */
    public static String enableLoop() {
        return "player.setLoop(true);";
    }

    public static String disableLoop() {
        return "player.setLoop(false);";
    }

    public static String previousVideo() {
        return "player.previousVideo();";
    }

    public static String nextVideo() {
        return "player.nextVideo();";
    }

    public static String playVideo() {
        return "player.playVideo();";
    }

    public static String pauseVideo() {
        return "player.pauseVideo();";
    }

    public static String stopVideo() {
        return "player.stopVideo();";
    }

    /**
     * Seeks to the start and plays.
     */
    public static String restartVideo() {
        // seekTo's second argument, true, lets the player request data beyond what it has
        // buffered, which a jump back to zero may need.
        return "player.seekTo(0, true); player.playVideo();";
    }

    /**
     * Plays the playlist again from its first video.
     */
    public static String replayPlaylist() {
        return "player.playVideoAt(0);";
    }

    public static String loadVideo(String videoId) {
        return "player.loadVideoById(" + quote(videoId) + ");";
    }

    public static String loadPlaylist(String playlistId) {
        return "player.loadPlaylist({list: " + quote(playlistId) + ", listType: 'playlist'});";
    }

    /**
     * Loads the current video again from where it stopped; used after a player error.
     */
    public static String reloadVideo() {
        // The guard skips the reload while the player has no video data. getCurrentTime is passed
        // as the start time, so playback picks up near the point where it failed.
        return "(function() { var d = player.getVideoData(); "
                + "if (d && d.video_id) player.loadVideoById(d.video_id, player.getCurrentTime()); })();";
    }

    /**
     * A single-quoted JavaScript string literal for s (null gives ''). Backslash, quotes and line
     * breaks are escaped, and so is '<' so the literal can also sit inside an HTML script element.
     */
    public static String quote(String s) {
        StringBuilder sb = new StringBuilder("'");
        if (s != null) {
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '\\': sb.append("\\\\"); break;
                    case '\'': sb.append("\\'"); break;
                    case '"': sb.append("\\\""); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    // Escaping '<' stops a "</script>" inside a value from closing the page's
                    // script element early.
                    case '<': sb.append("\\u003c"); break;
                    // U+2028 and U+2029 count as line breaks inside a string literal in older
                    // JavaScript, so they are escaped like \n.
                    case '\u2028': sb.append("\\u2028"); break;
                    case '\u2029': sb.append("\\u2029"); break;
                    default: sb.append(c);
                }
            }
        }
        return sb.append('\'').toString();
    }
}
