/*
 * Simple XML target; strict = false lets elements and attributes with no matching field be skipped
 * instead of failing the read.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.googlesugest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * One entry of TopLevel's inline list: {@code <CompleteSuggestion><suggestion data="..."/>}.
 */
@Root(name = "CompleteSuggestion", strict = false)
public class CompleteSuggestion {

    /**
     * The data attribute of the nested suggestion element, which holds the suggested text.
     */
    @Path("suggestion")
    @Attribute(name = "data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
