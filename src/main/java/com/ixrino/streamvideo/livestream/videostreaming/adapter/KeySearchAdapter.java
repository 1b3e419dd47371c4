/*
 * Lists saved search keys as RecyclerView rows, each showing the key text and a remove icon.
 * Tapping a row sends its KeySearch to the ContentCallback. Tapping the icon first reports the key
 * to the KeySearchListener, then removes it from the adapter's own list and redraws every row.
 * Both listeners are optional and are read at tap time. The list given to the constructor or to
 * setKeys is the one that removal changes, so it has to support remove.
 */
package com.ixrino.streamvideo.livestream.videostreaming.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.KeySearchListener;
import com.ixrino.streamvideo.livestream.videostreaming.models.KeySearch;

import java.util.List;

public class KeySearchAdapter extends RecyclerView.Adapter<KeySearchAdapter.KeySearchViewHolder> {

    private Context context;
    private List<KeySearch> keys;
    private LayoutInflater inflater;
    private KeySearchListener onRemoveListener;
    private ContentCallback onItemClickListener;

    public KeySearchAdapter(Context context, List<KeySearch> keys){
        this.context = context;
        this.keys = keys;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public KeySearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.item_key_search, viewGroup, false);

        return new KeySearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeySearchViewHolder keySearchViewHolder, final int i) {

        // Final so both click handlers can capture the object itself. Holding the object rather
        // than the index lets removal find the right entry after earlier removals have shifted the
        // list.
        final KeySearch keySearch = keys.get(i);

        keySearchViewHolder.keyText.setText(keySearch.getKey());

        keySearchViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onKeySearchSelected(keySearch);
                }
            }
        });

        keySearchViewHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a remove listener, tapping the icon does nothing and leaves the list
                // unchanged. The key itself is removed, since the bound index may be stale.
                if(onRemoveListener != null){
                    onRemoveListener.onKeySearchRemoved(keySearch);
                    // List.remove(Object) drops the first element equal to this key. If none is
                    // found, nothing is removed, but the redraw below still runs.
                    keys.remove(keySearch);
                    // Rebinds every remaining row rather than only the removed position, so no
                    // removal animation is played.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setOnRemoveListener(KeySearchListener onRemoveListener){
        this.onRemoveListener = onRemoveListener;
    }

    public void setOnItemClickListener(ContentCallback onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView. The caller must call a notify
     * method afterwards, or the rows keep showing the old data.
     */
    public void setKeys(List<KeySearch> keys){
        this.keys = keys;
    }

    @Override
    public int getItemCount() {
        if(keys != null){
            return keys.size();
        }
        return 0;
    }

    public class KeySearchViewHolder extends RecyclerView.ViewHolder{

        private TextView keyText;
        private ImageView removeIcon;

        public KeySearchViewHolder(@NonNull View itemView) {
            super(itemView);
            keyText = itemView.findViewById(R.id.txt_key);
            removeIcon = itemView.findViewById(R.id.img_remove);
        }
    }
}
