/*
 * Holds one decoded page of comments. Gson fills each field from the JSON key named in its
 * @SerializedName, and each entry of the "items" array becomes an ItemComment. nextPageToken and
 * pageInfo hold the paging data sent with the page. The accessors only read or replace fields.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentModels {

    @SerializedName("etag")
    @Expose
    private String etag;
    /**
     * Mapped from the key "items" despite the field name, and left null when that key is absent.
     */
    @SerializedName("items")
    @Expose
    private List<ItemComment> itemComments = null;
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("nextPageToken")
    @Expose
    private String nextPageToken;
    /**
     * With no import, PageInfo here is the type in this comments package, unlike the channel
     * models, which import the one from the videos package.
     */
    @SerializedName("pageInfo")
    @Expose
    private PageInfo pageInfo;

    public String getEtag() {
        return etag;
    }

    public List<ItemComment> getItemComments() {
        return itemComments;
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

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setItemComments(List<ItemComment> itemComments) {
        this.itemComments = itemComments;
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

}
