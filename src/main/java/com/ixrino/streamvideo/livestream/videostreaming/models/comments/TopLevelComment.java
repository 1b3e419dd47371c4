/*
 * Gson target for the first comment of a thread, holding its etag, id and kind and a
 * SnippetComment under the "snippet" key.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The first comment of a thread.
 */
public class TopLevelComment {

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
     * Typed as SnippetComment, not the video Snippet, so comment fields are read through that
     * class's accessors.
     */
    @SerializedName("snippet")
    @Expose
    private SnippetComment snippet;

    public String getEtag() {
        return etag;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public SnippetComment getSnippet() {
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

    public void setSnippet(SnippetComment snippet) {
        this.snippet = snippet;
    }
}
