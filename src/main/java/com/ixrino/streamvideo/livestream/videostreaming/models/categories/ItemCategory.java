/*
 * Gson maps each JSON key named in @SerializedName onto the field below it; @Expose only matters
 * when the Gson instance excludes unannotated fields. VideoCategoriesFragment receives a list of
 * these inside Categories.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video category. Its id is a string in the JSON.
 */
public class ItemCategory {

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
     * The JSON key stays "snippet" while the field and accessors use snippetCategories; renaming
     * the field is harmless, but the key must not change.
     */
    @SerializedName("snippet")
    @Expose
    private SnippetCategory snippetCategories;

    public String getEtag() {
        return etag;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public SnippetCategory getSnippetCategories() {
        return snippetCategories;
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

    public void setSnippetCategories(SnippetCategory snippetCategories) {
        this.snippetCategories = snippetCategories;
    }
}
