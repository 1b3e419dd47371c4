/*
 * Holds the decoded snippet of a comment thread: the top-level comment object, reply count, video
 * id and two flags. Gson fills each from the key named in its @SerializedName, and the accessors
 * only read or replace fields.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnippetParent {

    @SerializedName("canReply")
    @Expose
    private Boolean canReply;
    /**
     * Mapped from "isPublic", with getIsPublic and setIsPublic as accessors. As a boxed Boolean it
     * is null when the key is absent.
     */
    @SerializedName("isPublic")
    @Expose
    private Boolean isPublic;
    /**
     * A nested object decoded into TopLevelComment, null when the key is missing.
     */
    @SerializedName("topLevelComment")
    @Expose
    private TopLevelComment topLevelComment;
    /**
     * Boxed Integer, so a missing key leaves null. Unboxing it throws NullPointerException.
     */
    @SerializedName("totalReplyCount")
    @Expose
    private Integer totalReplyCount;
    @SerializedName("videoId")
    @Expose
    private String videoId;

    public Boolean getCanReply() {
        return canReply;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public TopLevelComment getTopLevelComment() {
        return topLevelComment;
    }

    public Integer getTotalReplyCount() {
        return totalReplyCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCanReply(Boolean canReply) {
        this.canReply = canReply;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setTopLevelComment(TopLevelComment topLevelComment) {
        this.topLevelComment = topLevelComment;
    }

    public void setTotalReplyCount(Integer totalReplyCount) {
        this.totalReplyCount = totalReplyCount;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
