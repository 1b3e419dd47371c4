/*
 * Gson target for one video search result plus a select flag used only by the app. The whole
 * object graph is written with Java serialization, and with no serialVersionUID declared, any
 * change to these fields changes the computed id.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One search result. It goes into Intents, so IdVideo, Snippet and the thumbnails must be
 * Serializable too.
 */
public class ItemVideo implements Serializable {

    @SerializedName("etag")
    @Expose
    private String etag;
    @SerializedName("id")
    @Expose
    private IdVideo id;
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("snippet")
    @Expose
    private Snippet snippet;
    /**
     * Not part of the JSON: marks the row SelectableVideoAdapter highlights.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    /**
     * select is not transient, so a highlighted item stays marked when passed through an Intent;
     * items built by Gson start with it false when the JSON has no select key.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getEtag() {
        return etag;
    }

    public IdVideo getId() {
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

    public void setId(IdVideo id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setSnippet(Snippet snippet) {
        this.snippet = snippet;
    }
}
