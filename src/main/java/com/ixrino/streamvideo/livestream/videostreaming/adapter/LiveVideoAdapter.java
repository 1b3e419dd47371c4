/*
 * Shows ItemVideo rows with a thumbnail, title and channel name, inflating the item_rcv_live_video
 * layout that RecentVideoAdapter also uses. The live label in that layout is hidden on every bind.
 * A tap sends the video, the whole list and the constant 0 to the ContentCallback. The class has
 * no setter for the list, so the list given to the constructor is the one shown.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;

import java.util.List;

public class LiveVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This may be null, and getItemCount then reports zero rows.
     */
    private List<ItemVideo> videos;
    private ContentCallback listener;

    public LiveVideoAdapter(Context context, List<ItemVideo> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public LiveVideoViewHolder createVideoViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rcv_live_video, parent, false);
        return new LiveVideoViewHolder(view);
    }

    public void bindVideoViewHolder(@NonNull LiveVideoViewHolder holder, int position) {
        final ItemVideo video = videos.get(position);
        // The thumbnail loads only when the snippet has thumbnails and the high-quality URL is
        // set. Otherwise no request is made.
        if (video.getSnippet().getThumbnails() != null && video.getSnippet().getThumbnails().getHigh().getUrl() != null) {
            Glide.with(context).load(video.getSnippet().getThumbnails().getHigh().getUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default)).into(holder.thumbnail);
        }
        // This is set to GONE on each bind, so no row of this adapter shows the label, even in a
        // recycled holder.
        holder.liveLabel.setVisibility(View.GONE);
        holder.title.setText(video.getSnippet().getTitle());
        holder.channelName.setText(video.getSnippet().getChannelTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The full list reference goes along with the tapped item, so the receiver
                    // sees every row. The third argument is fixed at 0 here, while
                    // RecentVideoAdapter and SelectableVideoAdapter pass 1.
                    listener.onVideoSelected(video, videos, 0);
                }
            }
        });
    }

    public void setListener(ContentCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (videos != null) {
            return videos.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder returns a LiveVideoViewHolder for
        // every view type.
        bindVideoViewHolder((LiveVideoViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    public class LiveVideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView liveLabel;
        private TextView title;
        private TextView channelName;

        public LiveVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb);
            liveLabel = itemView.findViewById(R.id.txt_live);
            title = itemView.findViewById(R.id.txt_title);
            channelName = itemView.findViewById(R.id.txt_name_channel);
        }
    }
}
