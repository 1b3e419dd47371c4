/*
 * Holds the decoded snippet of one comment: author details, text, like count, rating fields,
 * timestamps and the video id. Each is copied from the JSON key named in its @SerializedName.
 * Nothing is computed or checked here: every getter returns the stored value and every setter
 * replaces it.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnippetComment {

    /**
     * A nested JSON object decoded into AuthorChannelId, not a string. It is null when the key is
     * absent.
     */
    @SerializedName("authorChannelId")
    @Expose
    private AuthorChannelId authorChannelId;
    /**
     * Kept as a raw string. The URL is neither parsed nor checked.
     */
    @SerializedName("authorChannelUrl")
    @Expose
    private String authorChannelUrl;
    @SerializedName("authorDisplayName")
    @Expose
    private String authorDisplayName;
    /**
     * Also a raw string, passed through exactly as received.
     */
    @SerializedName("authorProfileImageUrl")
    @Expose
    private String authorProfileImageUrl;
    /**
     * Boxed Boolean, so a missing "canRate" key leaves it null. Unboxing that into a boolean
     * throws NullPointerException.
     */
    @SerializedName("canRate")
    @Expose
    private Boolean canRate;
    /**
     * Boxed Integer, null when the key is missing. Check it before arithmetic or assigning it to
     * an int.
     */
    @SerializedName("likeCount")
    @Expose
    private Integer likeCount;
    /**
     * Timestamps are kept as received strings. Any parsing or ordering is left to the code that
     * reads them.
     */
    @SerializedName("publishedAt")
    @Expose
    private String publishedAt;
    /**
     * textDisplay and textOriginal come from two separate keys and are stored independently.
     * Nothing here derives one from the other.
     */
    @SerializedName("textDisplay")
    @Expose
    private String textDisplay;
    @SerializedName("textOriginal")
    @Expose
    private String textOriginal;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("videoId")
    @Expose
    private String videoId;
    /**
     * Stored as a raw string, with no set of allowed values enforced.
     */
    @SerializedName("viewerRating")
    @Expose
    private String viewerRating;

    public AuthorChannelId getAuthorChannelId() {
        return authorChannelId;
    }

    public String getAuthorChannelUrl() {
        return authorChannelUrl;
    }

    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public String getAuthorProfileImageUrl() {
        return authorProfileImageUrl;
    }

    public Boolean getCanRate() {
        return canRate;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getTextDisplay() {
        return textDisplay;
    }

    public String getTextOriginal() {
        return textOriginal;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getViewerRating() {
        return viewerRating;
    }

    public void setAuthorChannelId(AuthorChannelId authorChannelId) {
        this.authorChannelId = authorChannelId;
    }

    public void setAuthorChannelUrl(String authorChannelUrl) {
        this.authorChannelUrl = authorChannelUrl;
    }

    public void setAuthorDisplayName(String authorDisplayName) {
        this.authorDisplayName = authorDisplayName;
    }

    public void setAuthorProfileImageUrl(String authorProfileImageUrl) {
        this.authorProfileImageUrl = authorProfileImageUrl;
    }

    public void setCanRate(Boolean canRate) {
        this.canRate = canRate;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setTextDisplay(String textDisplay) {
        this.textDisplay = textDisplay;
    }

    public void setTextOriginal(String textOriginal) {
        this.textOriginal = textOriginal;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setViewerRating(String viewerRating) {
        this.viewerRating = viewerRating;
    }

}
