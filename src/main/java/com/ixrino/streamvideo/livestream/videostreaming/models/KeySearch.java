/*
 * Holds a single search key, fixed at construction and never changed.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models;

public class KeySearch {
    private String key;

    public KeySearch(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }
}
