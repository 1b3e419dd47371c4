/*
 * Gson target shared by video results and channel items. All fields are strings except thumbnails,
 * and each stays null when its key is absent. It is Serializable so an ItemVideo holding it can go
 * into an Intent; with no serialVersionUID declared, the computed one changes whenever the fields
 * change.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Snippet of a video or channel search result, and of a channel details item. Dates stay the raw
 * JSON strings.
 */
public class Snippet implements Serializable {

    @SerializedName("channelId")
    @Expose
    private String channelId;
    @SerializedName("channelTitle")
    @Expose
    private String channelTitle;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as the raw API string; nothing limits it to known values, so comparisons must allow any
     * text or null.
     */
    @SerializedName("liveBroadcastContent")
    @Expose
    private String liveBroadcastContent;
    /**
     * Left as the raw JSON string; no date parsing happens in this class.
     */
    @SerializedName("publishedAt")
    @Expose
    private String publishedAt;
    /**
     * Thumbnails must stay Serializable; otherwise writing an ItemVideo fails with
     * NotSerializableException whenever this field is non-null.
     */
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;
    @SerializedName("title")
    @Expose
    private String title;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getLiveBroadcastContent() {
        return liveBroadcastContent;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLiveBroadcastContent(String liveBroadcastContent) {
        this.liveBroadcastContent = liveBroadcastContent;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
