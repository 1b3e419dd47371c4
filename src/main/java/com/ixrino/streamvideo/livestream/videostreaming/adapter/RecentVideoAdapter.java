/*
 * Shows ItemVideo rows with a thumbnail, title and channel name in the same item_rcv_live_video
 * layout as LiveVideoAdapter. Its holder never looks up the txt_live label, so the label keeps
 * whatever visibility the layout gives it. A tap sends the video, the whole list and the constant
 * 1 to a ContentCallback. setVideos can replace the list after construction.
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

public class RecentVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This may be null, and getItemCount then reports zero rows.
     */
    private List<ItemVideo> videos;
    private ContentCallback listener;

    public RecentVideoAdapter(Context context, List<ItemVideo> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public VideoViewHolder createVideoViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rcv_live_video, parent, false);
        return new VideoViewHolder(view);
    }

    public void bindVideoViewHolder(@NonNull VideoViewHolder holder, int position) {
        final ItemVideo video = videos.get(position);
        // The thumbnail request is made only when thumbnails exist and the high-quality URL is
        // non-null.
        if (video.getSnippet().getThumbnails() != null && video.getSnippet().getThumbnails().getHigh().getUrl() != null) {
            Glide.with(context).load(video.getSnippet().getThumbnails().getHigh().getUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default)).into(holder.thumbnail);
        }
        holder.title.setText(video.getSnippet().getTitle());
        holder.channelName.setText(video.getSnippet().getChannelTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The whole list goes to the receiver along with the tapped item, and the
                    // third argument is fixed at 1.
                    listener.onVideoSelected(video, videos, 1);
                }
            }
        });
    }

    public void setListener(ContentCallback listener) {
        this.listener = listener;
    }

    /**
     * This swaps the reference without notifying the RecyclerView, so the caller must notify it
     * for the change to show.
     */
    public void setVideos(List<ItemVideo> videos) {
        this.videos = videos;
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
        // The cast always holds, because onCreateViewHolder returns a VideoViewHolder for every
        // view type.
        bindVideoViewHolder((VideoViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView title;
        private TextView channelName;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb);
            title = itemView.findViewById(R.id.txt_title);
            channelName = itemView.findViewById(R.id.txt_name_channel);
        }
    }
}
