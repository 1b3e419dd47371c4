/*
 * Holds one decoded channel result, with its id object, snippet, etag and kind. It also has a
 * color int that no JSON key is named for. Because it implements Serializable, writing one also
 * writes its id and snippet, so their types must be serializable too.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.channels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.Snippet;

import java.io.Serializable;

public class ItemChannel implements Serializable {

    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @SerializedName("etag")
    @Expose
    private String etag;
    @SerializedName("id")
    @Expose
    private IdChannel id;
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    public String getEtag() {
        return etag;
    }

    public IdChannel getId() {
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

    public void setId(IdChannel id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setSnippet(Snippet snippet) {
        this.snippet = snippet;
    }

}
