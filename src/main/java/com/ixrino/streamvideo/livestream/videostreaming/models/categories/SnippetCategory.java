/*
 * Gson target for a category snippet's assignable flag, channel id and title, each left null when
 * its key is absent.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Snippet of a video category.
 */
public class SnippetCategory {

    /**
     * Boxed, so a missing key leaves null; unboxing that into a boolean throws
     * NullPointerException, so a caller must check for null first.
     */
    @SerializedName("assignable")
    @Expose
    private Boolean assignable;
    @SerializedName("channelId")
    @Expose
    private String channelId;
    @SerializedName("title")
    @Expose
    private String title;

    public Boolean getAssignable() {
        return assignable;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setAssignable(Boolean assignable) {
        this.assignable = assignable;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
