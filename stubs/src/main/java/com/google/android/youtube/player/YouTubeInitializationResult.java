// Stand-in for the YouTube Android Player API, which no registry serves: it plays nothing.
package com.google.android.youtube.player;

/**
 * Why a player could not be initialized. The stand-in never fails, so nothing hands this out.
 */
public enum YouTubeInitializationResult {
    /**
     * The only value in this stub; the library's enum has many more, SUCCESS among them.
     */
    SERVICE_MISSING
}
