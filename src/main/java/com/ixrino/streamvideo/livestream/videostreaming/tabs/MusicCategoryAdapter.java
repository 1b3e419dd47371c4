/*
 * Shows music categories as RecyclerView rows, each with a background image, the genre name in
 * upper case, and a tap that sends the Category to ContentCallback.onCategorySelected. Glide loads
 * the background as a Bitmap. When the load succeeds, Palette picks a muted color from the image
 * and stores it on the Category, falling back to dark gray. The color is written to the model, not
 * to any view in this adapter. Because the load is asynchronous, a category tapped before its
 * image arrives still holds whatever color it had before.
 */
package com.ixrino.streamvideo.livestream.videostreaming.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;

import java.util.List;

public class MusicCategoryAdapter extends RecyclerView.Adapter<MusicCategoryAdapter.MusicCategoryViewHolder> {

    private Context context;
    private List<Category> categories;
    private LayoutInflater inflater;
    private ContentCallback onItemClickListener;

    public MusicCategoryAdapter(Context context, List<Category> categories){
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MusicCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.item_rcv_music_category, viewGroup, false);

        return new MusicCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicCategoryViewHolder musicCategoryViewHolder, final int i) {

        // Final so both the Glide listener and the click handler can capture it. The listener may
        // run after this holder has been rebound, but it still writes to this category.
        final Category category = categories.get(i);

        // The placeholder shows while the image loads. asBitmap makes the listener receive a
        // Bitmap, which Palette needs as input.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.ic_music_default))
                .asBitmap()
                .load(category.getBackground())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its normal failure handling on the
                        // target. In that case no color is set on the category.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        if(bitmap != null){

                            // generate() computes the palette synchronously, inside the Glide
                            // callback.
                            Palette palette = Palette.from(bitmap).generate();

                            category.setColor(
                                    palette.getMutedColor(ContextCompat.getColor(context, R.color.dark_gray))
                            );
                        }
                        // False lets Glide still place the bitmap into the thumbnail view.
                        // Returning true would mark the load as handled here, and the image would
                        // not be shown.
                        return false;
                    }
                }).into(musicCategoryViewHolder.thumbnail);

        // toUpperCase() with no argument uses the device's default locale.
        musicCategoryViewHolder.nameText.setText(category.getNameGenres().toUpperCase());

        musicCategoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(onItemClickListener != null){
                    onItemClickListener.onCategorySelected(category);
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

    public class MusicCategoryViewHolder extends RecyclerView.ViewHolder{

        private ImageView thumbnail;
        private TextView nameText;

        public MusicCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb_category);
            nameText = itemView.findViewById(R.id.txt_name_category);
        }
    }
}
