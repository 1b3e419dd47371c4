/*
 * Shows a list of ItemCategory entries as RecyclerView rows, each showing the title from the
 * category's snippet. A row view is inflated once per view holder and can then be rebound to any
 * position. Binding sets the text and installs a click handler that passes the bound category to
 * the ContentCallback if one is set. The handler reads the listener field when the tap happens, so
 * the listener may be set after the adapter is attached.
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
import com.ixrino.streamvideo.livestream.videostreaming.models.categories.ItemCategory;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. getItemCount treats null as an empty list, but
     * onBindViewHolder reads from it directly.
     */
    private List<ItemCategory> categories;
    private LayoutInflater inflater;
    private ContentCallback onItemClickListener;

    public CategoryAdapter(Context context, List<ItemCategory> categories){
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // row still gets layout params from the parent.
        View view = inflater.inflate(R.layout.item_rcv_category, viewGroup, false);

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, int i) {

        // Final so the anonymous click handler can capture it. Each bind installs a new handler,
        // which replaces the one left from the holder's previous position.
        final ItemCategory itemCategory = categories.get(i);

        categoryViewHolder.nameText.setText(itemCategory.getSnippetCategories().getTitle());

        categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(onItemClickListener != null){
                    onItemClickListener.onItemCategorySelected(itemCategory);
                }
            }
        });
    }

    public void setOnItemClickListener(ContentCallback onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        if(categories != null){
            return categories.size();
        }
        return 0;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name_category);
        }
    }
}
