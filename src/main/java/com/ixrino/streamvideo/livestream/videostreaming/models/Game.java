/*
 * Plain holder of a game's name and image url, both fixed by the constructor; color has only a
 * setter and stays 0 until set.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models;

public class Game {
    private String name;
    private String url;
    private int color;

    public Game() {
    }

    public Game(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int value) {
        this.color = value;
    }
}
