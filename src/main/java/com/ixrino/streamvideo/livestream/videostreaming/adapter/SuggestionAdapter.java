/*
 * Shows text suggestions from CompleteSuggestion entries as tappable rows. A tap sends only the
 * suggestion's text, not the object, to ContentCallback.onTextSelected. Rows are inflated once per
 * view holder and rebound by position. The listener is read when the tap happens, so it can be set
 * at any time.
 */
package com.ixrino.streamvideo.livestream.videostreaming.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.googlesugest.CompleteSuggestion;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    private Context context;
    private List<CompleteSuggestion> suggestions;
    private LayoutInflater inflater;
    private ContentCallback onItemClickListener;

    /**
     * The argument order here is list first, then context, which is the reverse of CategoryAdapter
     * and KeySearchAdapter.
     */
    public SuggestionAdapter(List<CompleteSuggestion> suggestions, Context context){
        this.suggestions = suggestions;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.item_suggest_key, viewGroup, false);

        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewHolder suggestionViewHolder, final int position) {

        suggestionViewHolder.keyText.setText(suggestions.get(position).getData());

        suggestionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    // Looks the suggestion up again using the position captured at bind time. The
                    // text sent is whatever the list holds at that index when the tap happens.
                    onItemClickListener.onTextSelected(suggestions.get(position).getData());
                }
            }
        });
    }

    public void setOnItemClickListener(ContentCallback onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built with null shows nothing instead of
        // failing in onBindViewHolder.
        return suggestions != null ? suggestions.size() : 0;
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder {

        private TextView keyText;

        public SuggestionViewHolder(@NonNull View itemView) {
            super(itemView);
            keyText = itemView.findViewById(R.id.txt_key);
        }
    }
}
