/*
 * Gson target for the paging counts of a video search reply, held by VideoModels; a caller
 * unboxing either count into an int must check for null first, or it throws NullPointerException.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging counts of a list reply; boxed, so missing keys stay null.
 */
public class PageInfo {

    @SerializedName("resultsPerPage")
    @Expose
    private Integer resultsPerPage;
    @SerializedName("totalResults")
    @Expose
    private Integer totalResults;

    public Integer getResultsPerPage() {
        return resultsPerPage;
    }

    public Integer getTotalResults() {
        return totalResults;
    }

    public void setResultsPerPage(Integer resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public void setTotalResults(Integer totalResults) {
        this.totalResults = totalResults;
    }
}
