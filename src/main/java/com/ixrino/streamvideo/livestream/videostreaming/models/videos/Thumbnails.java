/*
 * Gson target holding up to three thumbnail sizes under the keys default, medium and high; callers
 * pick one and must check it for null.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The thumbnail set of a snippet. Any size missing from the JSON stays null.
 */
public class Thumbnails implements Serializable {

    /**
     * default is a Java keyword, so the field is named _default and the annotation maps the JSON
     * key onto it; getDefault hides the underscore.
     */
    @SerializedName("default")
    @Expose
    private Thumbnail _default;
    @SerializedName("high")
    @Expose
    private Thumbnail high;
    @SerializedName("medium")
    @Expose
    private Thumbnail medium;

    public Thumbnail getDefault() {
        return _default;
    }

    public Thumbnail getHigh() {
        return high;
    }

    public Thumbnail getMedium() {
        return medium;
    }

    public void setDefault(Thumbnail _default) {
        this._default = _default;
    }

    public void setHigh(Thumbnail high) {
        this.high = high;
    }

    public void setMedium(Thumbnail medium) {
        this.medium = medium;
    }
}
