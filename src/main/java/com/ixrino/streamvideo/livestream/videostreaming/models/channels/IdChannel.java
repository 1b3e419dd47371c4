/*
 * Holds the decoded "id" object of a channel result, keeping the "channelId" and "kind" strings as
 * received. It implements Serializable, which Java serialization of an ItemChannel holding it
 * requires.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.channels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IdChannel implements Serializable {

    @SerializedName("channelId")
    @Expose
    private String channelId;
    @SerializedName("kind")
    @Expose
    private String kind;

    public String getChannelId() {
        return channelId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
