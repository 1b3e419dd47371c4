/*
 * Unwraps an object of the form {"value": ...}; getValue returns null when the key is missing.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps the channel id of a comment author.
 */
public class AuthorChannelId {

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
