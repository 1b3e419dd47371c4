/*
 * Holds one decoded JSON category response. Gson fills each field from the key named in its
 * @SerializedName, and the getters and setters only read or replace those fields.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Categories {

    @SerializedName("etag")
    @Expose
    private String etag;
    /**
     * The JSON key is "items" but the field and its accessors say itemCategories. The list stays
     * null, not empty, when the key is absent.
     */
    @SerializedName("items")
    @Expose
    private List<ItemCategory> itemCategories = null;
    @SerializedName("kind")
    @Expose
    private String kind;

    public String getEtag() {
        return etag;
    }

    public List<ItemCategory> getItemCategories() {
        return itemCategories;
    }

    public String getKind() {
        return kind;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setItemCategories(List<ItemCategory> itemCategories) {
        this.itemCategories = itemCategories;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

}
