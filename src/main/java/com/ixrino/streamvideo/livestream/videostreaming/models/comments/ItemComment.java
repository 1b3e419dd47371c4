/*
 * Gson target for one comment thread; etag, id and kind are kept as raw strings, and the snippet
 * object is mapped to SnippetParent.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment thread; its "snippet" is the thread snippet that wraps the top-level comment.
 */
public class ItemComment {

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
     * The JSON key is "snippet" but the field is snippetParent; Gson matches by the annotation, so
     * the key must stay as written while the field may be renamed.
     */
    @SerializedName("snippet")
    @Expose
    private SnippetParent snippetParent;

    public String getEtag() {
        return etag;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public SnippetParent getSnippetParent() {
        return snippetParent;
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

    public void setSnippetParent(SnippetParent snippetParent) {
        this.snippetParent = snippetParent;
    }
}
