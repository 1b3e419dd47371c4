/*
 * Renders comment threads as rows showing, from each thread's top-level comment, the author's
 * avatar, name, comment text and like count, plus the thread's total reply count. Creating and
 * binding rows goes through typed create and bind methods with one holder type, CommentViewHolder.
 * Taps on the avatar image, not on the whole row, go to an ItemCommentListener supplied through
 * setListener.
 */
package com.ixrino.streamvideo.livestream.videostreaming.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ItemCommentListener;
import com.ixrino.streamvideo.livestream.videostreaming.models.comments.ItemComment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This may be null, and getItemCount then reports zero rows.
     */
    private List<ItemComment> comments;
    private ItemCommentListener listener;

    public CommentAdapter(Context context, List<ItemComment> comments) {
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public CommentViewHolder createCommentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rcv_comment, parent, false);
        return new CommentViewHolder(view);
    }

    public void bindCommentViewHolder(@NonNull final CommentViewHolder holder, int position) {
        final ItemComment comment = comments.get(position);
        // The avatar loads only when the profile image URL is non-null. While it loads, the
        // placeholder drawable is shown.
        if (comment.getSnippetParent().getTopLevelComment().getSnippet().getAuthorProfileImageUrl() != null){
            Glide.with(context).load(comment.getSnippetParent().getTopLevelComment().getSnippet().getAuthorProfileImageUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_thumb_up_black_24dp)).into(holder.thumbnail);
        }
        // Each value is concatenated into a String, so a numeric value reaches the CharSequence
        // overload of setText instead of being read as a resource id. A null value appears as the
        // text null.
        holder.authorName.setText("" + comment.getSnippetParent().getTopLevelComment().getSnippet().getAuthorDisplayName());
        holder.commentText.setText("" + comment.getSnippetParent().getTopLevelComment().getSnippet().getTextOriginal());
        holder.likeCount.setText("" + comment.getSnippetParent().getTopLevelComment().getSnippet().getLikeCount());
        // The reply count comes from the thread wrapper, while the like count on the line above
        // comes from the top-level comment's own snippet.
        holder.replyCount.setText("" + comment.getSnippetParent().getTotalReplyCount());
        // Only the avatar reacts to taps. The listener field is read at tap time, so setListener
        // must have been called before the first tap on an avatar.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentSelected(comment);
            }
        });
    }

    public void setListener(ItemCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (comments != null) {
            return comments.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder returns a CommentViewHolder for every
        // view type.
        bindCommentViewHolder((CommentViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView thumbnail;
        private TextView authorName;
        private TextView commentText;
        private TextView likeCount;
        private TextView replyCount;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb_author);
            authorName = itemView.findViewById(R.id.txt_name_author);
            commentText = itemView.findViewById(R.id.txt_comment);
            likeCount = itemView.findViewById(R.id.txt_like_count);
            replyCount = itemView.findViewById(R.id.txt_reply_count);
        }
    }
}
