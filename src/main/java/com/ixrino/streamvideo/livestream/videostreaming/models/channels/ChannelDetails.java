/*
 * Holds one decoded JSON response of channel detail items plus paging data. Gson fills each field
 * from the key named in its @SerializedName, and the accessors only return or replace the stored
 * references.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.channels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.PageInfo;

import java.util.List;

public class ChannelDetails {

    @SerializedName("etag")
    @Expose
    private String etag;

    /**
     * Stays null rather than empty when the response has no "items" key, so check it before
     * iterating.
     */
    @SerializedName("items")
    @Expose
    private List<ItemDetails> items = null;

    @SerializedName("kind")
    @Expose
    private String kind;

    /**
     * Uses the PageInfo type from the videos package, not a type of its own.
     */
    @SerializedName("pageInfo")
    @Expose
    private PageInfo pageInfo;

    public String getEtag() {
        return etag;
    }

    public List<ItemDetails> getItems() {
        return items;
    }

    public String getKind() {
        return kind;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setItems(List<ItemDetails> items) {
        this.items = items;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
