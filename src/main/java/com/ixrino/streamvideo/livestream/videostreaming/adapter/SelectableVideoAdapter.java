/*
 * Lists ItemVideo rows in item_rcv_other_video and highlights one selected row. The selection is
 * kept as a flag on each ItemVideo, not as an index in the adapter. It therefore survives
 * rebinding and is shared with any other holder of the same list. A row tap or a call to
 * selectVideo clears every flag, sets one, and redraws the whole list. setMode decides whether
 * rows show the live label.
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

public class SelectableVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ItemVideo> videos;
    private ContentCallback listener;
    /**
     * This is compared only with 1, so any other value, including the default 0, hides the live
     * label. Rows already on screen pick up a change only after the caller notifies the adapter.
     */
    private int mode;
    private int selectedPosition = 0;

    public SelectableVideoAdapter(Context context, List<ItemVideo> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public SelectableVideoViewHolder createVideoViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rcv_other_video, parent, false);
        return new SelectableVideoViewHolder(view);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void bindVideoViewHolder(@NonNull SelectableVideoViewHolder holder, int position) {
        final ItemVideo video = videos.get(position);
        // The highlight is derived from the model flag on every bind, and both branches set the
        // visibility. This way a recycled holder never keeps the previous row's highlight.
        if (video.isSelect()) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
        if (video.getSnippet().getThumbnails() != null && video.getSnippet().getThumbnails().getHigh().getUrl() != null) {
            Glide.with(context).load(video.getSnippet().getThumbnails().getHigh().getUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default)).into(holder.thumbnail);
        }
        holder.title.setText(video.getSnippet().getTitle());
        holder.channelName.setText(video.getSnippet().getChannelTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes only when a listener is set, and the listener is called
                // before the flags change. For example, with three rows and row 2 selected,
                // tapping row 0 clears rows 0 to 2, flags row 0, and notifyDataSetChanged rebinds
                // every row so row 2 loses its highlight.
                if (listener != null) {
                    listener.onVideoSelected(video, videos, 1);
                    for (int i=0; i<videos.size(); i++){
                        videos.get(i).setSelect(false);
                    }
                    video.setSelect(true);
                    notifyDataSetChanged();
                }
            }
        });
        // mode 1 marks the list as live videos
        if (mode == 1) {
            holder.liveLabel.setVisibility(View.VISIBLE);
        } else {
            holder.liveLabel.setVisibility(View.GONE);
        }
    }

    public void setListener(ContentCallback listener) {
        this.listener = listener;
    }

    /**
     * This matches on video id rather than on object identity, so a video object from another list
     * with the same id still highlights the row here. A null argument does nothing, and only the
     * first row whose id matches is flagged.
     */
    public void selectVideo(ItemVideo video) {
        if (video != null) {
            for (int i=0; i<videos.size(); i++){
                videos.get(i).setSelect(false);
            }
            for (int i=0; i<videos.size(); i++){
                if (video.getId().getVideoId().equals(videos.get(i).getId().getVideoId())) {
                    videos.get(i).setSelect(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * This replaces the list reference without notifying the RecyclerView, so the caller must
     * notify it. The selection then follows whatever flags the new items carry.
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
        // The cast always holds, because onCreateViewHolder returns a SelectableVideoViewHolder
        // for every view type.
        bindVideoViewHolder((SelectableVideoViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    public class SelectableVideoViewHolder extends RecyclerView.ViewHolder {
        private View selectedView;
        private ImageView thumbnail;
        private TextView title;
        private TextView channelName;
        private TextView liveLabel;

        public SelectableVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedView = itemView.findViewById(R.id.view);
            thumbnail = itemView.findViewById(R.id.img_thumb);
            title = itemView.findViewById(R.id.txt_title);
            channelName = itemView.findViewById(R.id.txt_name_channel);
            liveLabel = itemView.findViewById(R.id.txt_live);
        }
    }
}
