/*
 * Holds a genre name, a background string and a colour int for one category entry, with plain
 * getters and setters.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models;

public class Category {
    private String background;
    /**
     * Neither constructor sets this, so it stays 0 until setColor is called.
     */
    private int color;
    private String nameGenres;

    public Category() {
    }

    public Category(String nameGenres, String background) {
        this.nameGenres = nameGenres;
        this.background = background;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int value) {
        this.color = value;
    }

    public String getNameGenres() {
        return this.nameGenres;
    }

    public void setNameGenres(String value) {
        this.nameGenres = value;
    }

    public String getBackground() {
        return this.background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
