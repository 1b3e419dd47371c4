/*
 * Holds one decoded page of channel results. Gson maps each JSON key named in @SerializedName onto
 * a field. Besides the item list, nextPageToken, pageInfo and regionCode keep the paging and
 * region data that came with the page. Every accessor only reads or replaces a field.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.channels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.PageInfo;

import java.util.List;

public class ChannelModels {

    @SerializedName("etag")
    @Expose
    private String etag;
    /**
     * Left null, not empty, when the response has no "items" key.
     */
    @SerializedName("items")
    @Expose
    private List<ItemChannel> items = null;
    @SerializedName("kind")
    @Expose
    private String kind;
    /**
     * Left null when the response has no "nextPageToken" key. The token is stored exactly as
     * received and is never parsed here.
     */
    @SerializedName("nextPageToken")
    @Expose
    private String nextPageToken;
    /**
     * Uses the PageInfo type imported from the videos package.
     */
    @SerializedName("pageInfo")
    @Expose
    private PageInfo pageInfo;
    /**
     * Copied as a plain string with no check of its format.
     */
    @SerializedName("regionCode")
    @Expose
    private String regionCode;

    public String getEtag() {
        return etag;
    }

    public List<ItemChannel> getItems() {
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

    public void setItems(List<ItemChannel> items) {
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
