/*
 * Top-level Gson target for a video search reply: the items list, the paging counts from this
 * package's PageInfo, a next-page token and the region code. Unlike ItemVideo it is not
 * Serializable, so the reply object itself cannot go into an Intent.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for a paged search reply of videos.
 */
public class VideoModels {

    @SerializedName("etag")
    @Expose
    private String etag;
    /**
     * Starts null and stays null when the reply has no items key, so a caller must check it before
     * iterating.
     */
    @SerializedName("items")
    @Expose
    private List<ItemVideo> items = null;
    @SerializedName("kind")
    @Expose
    private String kind;
    /**
     * Null when the reply carries no token, which a caller can use to stop paging.
     */
    @SerializedName("nextPageToken")
    @Expose
    private String nextPageToken;
    @SerializedName("pageInfo")
    @Expose
    private PageInfo pageInfo;
    @SerializedName("regionCode")
    @Expose
    private String regionCode;

    public String getEtag() {
        return etag;
    }

    public List<ItemVideo> getItems() {
        return items;
    }

    public String getKind() {
        return kind;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setItems(List<ItemVideo> items) {
        this.items = items;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
