/*
 * Gson target for the id of a video search result, Serializable so it can travel inside an
 * ItemVideo. No serialVersionUID is declared, so Java computes one from the class shape, and any
 * field change breaks reading objects written before it.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The id object of a video search result.
 */
public class IdVideo implements Serializable {

    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("videoId")
    @Expose
    private String videoId;

    public String getKind() {
        return kind;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
