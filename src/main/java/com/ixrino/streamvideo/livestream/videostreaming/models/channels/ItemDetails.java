/*
 * Gson target for a channels item; its snippet reuses the video Snippet class, so channel details
 * and video results share title, description and thumbnail fields.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.channels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.Snippet;

/**
 * One channels item. Unlike a channel search result its id is a plain string, not IdChannel.
 */
public class ItemDetails {

    @SerializedName("etag")
    @Expose
    private String etag;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("kind")
    @Expose
    private String kind;
    /**
     * Snippet is Serializable but this class is not, so an ItemDetails cannot be written whole the
     * way an ItemVideo can.
     */
    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    public String getEtag() {
        return etag;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setSnippet(Snippet snippet) {
        this.snippet = snippet;
    }
}
