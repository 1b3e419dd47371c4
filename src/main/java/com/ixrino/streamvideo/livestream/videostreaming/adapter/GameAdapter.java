/*
 * Lists Game entries as rows of a cover image and a name, and passes a tapped game to a
 * ContentCallback. Creating and binding rows goes through typed create and bind methods with one
 * holder type, GameViewHolder. When a cover bitmap loads, Palette picks a muted color from it and
 * stores it on the Game model, so the model has a color only after its image has loaded. An image
 * request is made for every row, using whatever getUrl returns.
 */
package com.ixrino.streamvideo.livestream.videostreaming.adapter;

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
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This may be null, and getItemCount then reports zero rows.
     */
    private List<Game> games;
    private ContentCallback listener;

    public GameAdapter(Context context, List<Game> games) {
        this.context = context;
        this.games = games;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public GameViewHolder createGameViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rcv_list_game, parent, false);
        return new GameViewHolder(view);
    }

    public void bindGameViewHolder(@NonNull GameViewHolder holder, int position) {
        final Game game = games.get(position);
        // The request asks for a Bitmap so the listener can run Palette on it. The game
        // placeholder shows until the image arrives.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_game)).asBitmap().load(game.getUrl()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves handling of the failure to Glide's default path, and the
                // game gets no color.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // When no muted swatch is found, getMutedColor returns the dark_gray fallback, so
                // an image without muted tones still leaves the game colored dark_gray. Returning
                // false lets Glide still set the bitmap into the thumbnail.
                if (resource != null) {
                    Palette palette = Palette.from(resource).generate();
                    game.setColor(palette.getMutedColor(ContextCompat.getColor(context, R.color.dark_gray)));
                }
                return false;
            }
        }).into(holder.thumbnail);
        holder.gameName.setText(game.getName());
        // The listener is checked when the tap happens, so setting one after binding still works,
        // and with none set a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGameSelected(game);
                }
            }
        });
    }

    public void setListener(ContentCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (games != null) {
            return games.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder returns a GameViewHolder for every
        // view type.
        bindGameViewHolder((GameViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGameViewHolder(parent, viewType);
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView gameName;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb_game);
            gameName = itemView.findViewById(R.id.txt_name_game);
        }
    }
}
