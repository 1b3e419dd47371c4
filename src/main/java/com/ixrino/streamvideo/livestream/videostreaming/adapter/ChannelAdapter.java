/*
 * Shows ItemChannel rows, each with a circular thumbnail and the channel title, and reports taps
 * through a ContentCallback. onCreateViewHolder and onBindViewHolder hand off to typed create and
 * bind methods for the single holder type, ChannelViewHolder. Once a thumbnail bitmap loads, it is
 * run through Palette and a muted color is written back onto that channel model. A channel
 * therefore carries a color only after its image has arrived. The list and the listener can both
 * be replaced later through setters.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ContentCallback listener;
    /**
     * This may be null, and getItemCount then reports zero rows, so the adapter can be attached
     * before any data exists.
     */
    private List<ItemChannel> channels;

    public ChannelAdapter(Context context, List<ItemChannel> channels) {
        this.context = context;
        this.channels = channels;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public ChannelViewHolder createChannelViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rcv_channels, parent, false);
        return new ChannelViewHolder(view);
    }

    public void bindChannelViewHolder(@NonNull final ChannelViewHolder holder, int position) {
        final ItemChannel channel = channels.get(position);
        // The image request starts only when the snippet has thumbnails and the high-quality URL
        // is set. Otherwise no load is made for this row.
        if (channel.getSnippet().getThumbnails() != null && channel.getSnippet().getThumbnails().getHigh().getUrl() != null) {
            // The request asks for a Bitmap, so the listener below receives the decoded image that
            // Palette needs. The channel placeholder shows until the image arrives.
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_channel_default)).asBitmap()
                    .load(channel.getSnippet().getThumbnails().getHigh().getUrl())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves handling of the failure to Glide's default
                            // path for the target, and no color is set on the channel.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // getMutedColor returns the dark_gray fallback when the image has no
                            // muted swatch. Returning false still lets Glide place the bitmap into
                            // the thumbnail view.
                            if (resource != null) {
                                Palette palette = Palette.from(resource).generate();
                                channel.setColor(palette.getMutedColor(ContextCompat.getColor(context, R.color.dark_gray)));
                            }
                            return false;
                        }
                    }).into(holder.thumbnail);
        }
        holder.channelName.setText(channel.getSnippet().getChannelTitle());
        // The listener field is read when the tap happens, not when the row is bound. A listener
        // set after binding therefore still receives taps, and with no listener a tap does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChannelSelected(channel);
                }
            }
        });
    }

    public void setListener(ContentCallback listener) {
        this.listener = listener;
    }

    /**
     * This only swaps the list reference and does not notify the RecyclerView, so the caller must
     * notify it before the new rows appear.
     */
    public void setChannels(List<ItemChannel> channels) {
        this.channels = channels;
    }

    @Override
    public int getItemCount() {
        if (channels != null) {
            return channels.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder returns a ChannelViewHolder for every
        // view type.
        bindChannelViewHolder((ChannelViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView thumbnail;
        private TextView channelName;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb_channels);
            channelName = itemView.findViewById(R.id.txt_name_channel);
        }
    }
}
