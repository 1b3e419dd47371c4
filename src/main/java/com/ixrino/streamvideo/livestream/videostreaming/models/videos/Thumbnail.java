/*
 * Gson target for one thumbnail: its url plus a width and height that a caller must null-check
 * before unboxing to int. Serializable so it can be carried inside Snippet.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One thumbnail size. Width and height are boxed, so missing keys stay null.
 */
public class Thumbnail implements Serializable {

    @SerializedName("height")
    @Expose
    private Integer height;
    /**
     * The url is kept as given; a missing key leaves it null, so an image loader must handle null.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("width")
    @Expose
    private Integer width;

    public Integer getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
