/*
 * Decodes an XML suggestion response with Simple XML. The <toplevel> root maps onto this class,
 * and strict=false makes it skip any elements or attributes without a matching field.
 */
package com.ixrino.streamvideo.livestream.videostreaming.models.googlesugest;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "toplevel", strict = false)
public class TopLevel {

    /**
     * With inline=true, the CompleteSuggestion elements sit directly under <toplevel>, with no
     * wrapping list element.
     */
    @ElementList(inline = true)
    private List<CompleteSuggestion> completeSuggestions;

    public List<CompleteSuggestion> getCompleteSuggestions() {
        return completeSuggestions;
    }

    public void setCompleteSuggestions(ArrayList<CompleteSuggestion> completeSuggestions) {
        this.completeSuggestions = completeSuggestions;
    }

}
