/*
 * Pages through a list of videos in a ViewPager, one page per video, showing its thumbnail, title
 * and channel name. instantiateItem inflates and fills the page, adds it to the container, and
 * returns the page view itself as the page key. isViewFromObject then matches pages by identity,
 * and destroyItem removes that same view. Tapping a page passes the video, the whole list and the
 * value 1 to ContentCallback.onVideoSelected.
 */
package com.ixrino.streamvideo.livestream.videostreaming.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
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

public class VideoPagerAdapter extends PagerAdapter {

    private List<ItemVideo> videos;
    private Context context;
    private LayoutInflater inflater;
    private ContentCallback onItemClickListener;

    public VideoPagerAdapter(List<ItemVideo> videos, Context context){
        this.videos = videos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ContentCallback onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast holds and the exact
        // page view is removed.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null video list gives zero pages.
        if(videos != null){
            return videos.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Since the key is the page view itself, a view matches only when it is that exact object.
        return object instanceof View && view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // False stops inflate from attaching the view. The view is added with addView at the end,
        // after all its fields are filled.
        View item = inflater.inflate(R.layout.item_popolar_live_video, container, false);

        ImageView thumbnail = item.findViewById(R.id.img_item_video);
        TextView titleText = item.findViewById(R.id.txt_name_video);
        TextView channelText = item.findViewById(R.id.txt_name_channel);

        final ItemVideo video = videos.get(position);

        // Only the thumbnails object is checked for null. When it is present, the high-resolution
        // URL is loaded, with ic_default shown until Glide finishes.
        if(video.getSnippet().getThumbnails() != null) {

            Glide.with(context).load(video.getSnippet().getThumbnails().getHigh().getUrl()).apply(
                    new RequestOptions()
                            .placeholder(R.drawable.ic_default)
            ).into(thumbnail);
        }

        channelText.setText(video.getSnippet().getChannelTitle());
        titleText.setText(video.getSnippet().getTitle());

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onVideoSelected(video, videos, 1);
                }
            }
        });

        container.addView(item);
        return item;
    }
}
