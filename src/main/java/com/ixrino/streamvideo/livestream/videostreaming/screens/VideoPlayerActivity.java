/*
 * Plays one video in an embedded YouTube player and shows its title, publish date, description,
 * channel, a list of related videos and, in some launch modes, its comment threads. onCreate hands
 * off to initViews, which reads the video and list from the launching intent, trims the related
 * list, sets which views show, starts player setup and requests comments. onInitializationSuccess
 * then stores the player and loads the first video, and later picks from the related list are
 * swapped in through onVideoSelected. Back, the channel row and a comment tap all leave the
 * screen: when sourceNum is 1 they return a result to the caller, and otherwise they pass the
 * current video and list to Service. onResume stops that Service again.
 */
package com.ixrino.streamvideo.livestream.videostreaming.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.CommentAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.adapter.SelectableVideoAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ItemCommentListener;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.utils.AdHelper;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.models.KeySearch;
import com.ixrino.streamvideo.livestream.videostreaming.models.categories.ItemCategory;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.comments.CommentModels;
import com.ixrino.streamvideo.livestream.videostreaming.models.comments.ItemComment;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.youtubePlayer.Service;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends YouTubeBaseActivity implements
        View.OnClickListener, YouTubePlayer.OnInitializedListener, ItemCommentListener, ContentCallback {
    private ImageView backIcon;
    private LinearLayout channelLayout;
    private CircleImageView channelThumb;
    private TextView channelNameText;
    private TextView titleText;
    private TextView publishedText;
    private TextView descriptionText;
    private RelativeLayout seeMoreLayout;
    /**
     * Collapsed form of the related list, holding at most the first four entries of videoList; the
     * see-more toggle puts it back into the adapter.
     */
    private ArrayList<ItemVideo> displayedVideos;
    /**
     * True while the adapter shows the whole videoList rather than displayedVideos.
     */
    private boolean isExpanded;
    private RecyclerView relatedList;
    private RecyclerView commentList;
    private View separatorView;
    private TextView commentLabel;
    /**
     * Read from the "flag" extra, defaulting to 1. A value of 1 hides comments, download and
     * favorite; the value is also passed to the adapter's mode and forwarded on every exit.
     */
    int launchFlag;
    /**
     * Read from the "num" extra, defaulting to 1. It chooses whether an exit returns a result (1)
     * or starts Service (any other value).
     */
    int sourceNum;
    /**
     * Written only by the player's fullscreen listener and read by onBackPressed.
     */
    boolean isFullscreen;
    private ImageView seeMoreIcon;
    private SelectableVideoAdapter videoAdapter;
    private CommentAdapter commentAdapter;
    private List<ItemVideo> videoList;
    private List<ItemComment> comments;
    private YouTubePlayerView playerView;
    /**
     * Stays null until onInitializationSuccess runs, so onVideoSelected does nothing on screen
     * before then.
     */
    private YouTubePlayer youTubePlayer;
    private String videoId;
    private NestedScrollView scrollView;
    private ImageView favoriteIcon;
    private FavoritesStore favoriteManager;
    private ImageView shareIcon;
    /**
     * Starts as the intent's "data" extra and is replaced on each related pick; share, favorite
     * and all exit extras read it.
     */
    private ItemVideo currentVideo;
    private ImageView downloadIcon;
    /**
     * Hidden at start; onBackPressed treats it as an overlay, hiding it and clearing its children
     * when it is visible.
     */
    private LinearLayout mainLayout;
    private ProgressBar progressBar;
    private CardView cardView;

    /**
     * Requests the comment threads for one video id asynchronously. The adapter is replaced only
     * when the response succeeds and carries a non-empty list. A failure, an error code, a null
     * body or an empty list leaves commentList as it was.
     */
    private void loadComments(String apiKey, String videoId) {
        Call<CommentModels> call = ApiFactory.getApi().getCommentThreads(apiKey, videoId);
        call.enqueue(new Callback<CommentModels>() {
            @Override
            public void onResponse(Call<CommentModels> call, Response<CommentModels> response) {
                if (response.isSuccessful()) {
                    CommentModels commentModels = response.body();
                    if (commentModels != null) {
                        comments = commentModels.getItemComments();
                        // Each load that has comments builds a fresh adapter and layout manager,
                        // so the list from an earlier video is replaced as a whole rather than
                        // merged.
                        if (comments != null && comments.size() > 0) {
                            commentAdapter = new CommentAdapter(VideoPlayerActivity.this, comments);
                            commentAdapter.setListener(VideoPlayerActivity.this);
                            commentList.setLayoutManager(new LinearLayoutManager(VideoPlayerActivity.this));
                            commentList.setAdapter(commentAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentModels> call, Throwable t) {
            }
        });
    }

    /**
     * This hook and the other empty callback bodies below do nothing, so only video and comment
     * picks have an effect on this screen.
     */
    @Override
    public void onCategorySelected(Category category) {

    }

    @Override
    public void onKeySearchSelected(KeySearch key) {

    }

    @Override
    public void onItemCategorySelected(ItemCategory itemCategory) {

    }

    @Override
    public void onChannelSelected(ItemChannel itemChannel) {

    }

    /**
     * Shares the watch link as plain text; for a video id "abc" the text ends in "watch?v=abc".
     * The icon is disabled for 1000 ms, so repeated taps within that second are ignored.
     */
    private void shareVideo(ItemVideo itemVideo) {
        shareIcon.setEnabled(false);
        Intent shareVideo = new Intent(Intent.ACTION_SEND);
        shareVideo.setType("text/plain");
        shareVideo.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" +
                itemVideo.getId().getVideoId());
        // When no installed app handles ACTION_SEND, resolveActivity returns null and nothing is
        // started, which avoids an ActivityNotFoundException.
        if (shareVideo.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareVideo, "Share Video"));
        }
        // The icon is re-enabled on the main thread after the delay, whether or not a chooser
        // opened.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareIcon.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout. The "data" and "listVideo" intent extras must both be present.
     */
    private void initViews() {
        playerView = findViewById(R.id.youtube_view);
        backIcon = findViewById(R.id.imgBack);
        channelLayout = findViewById(R.id.lnl_channel);
        channelThumb = findViewById(R.id.img_thumb);
        channelNameText = findViewById(R.id.txt_name_channel);
        titleText = findViewById(R.id.txt_title);
        publishedText = findViewById(R.id.txt_published);
        descriptionText = findViewById(R.id.txt_des);
        relatedList = findViewById(R.id.rlvLoadMore);
        seeMoreLayout = findViewById(R.id.rll_see_more);
        seeMoreIcon = findViewById(R.id.img_see_more);
        commentList = findViewById(R.id.rcv_comment);
        currentVideo = (ItemVideo) getIntent().getSerializableExtra("data");
        videoList = (List<ItemVideo>) getIntent().getSerializableExtra("listVideo");
        separatorView = findViewById(R.id.view);
        commentLabel = findViewById(R.id.txt_comment);
        displayedVideos = new ArrayList<>();
        // Only the first four related videos are shown until "see more" is tapped
        if (videoList.size() > 4) {
            for (int i = 0; i < 4; i++) {
                displayedVideos.add(videoList.get(i));
            }
            seeMoreLayout.setVisibility(View.VISIBLE);
        } else {
            displayedVideos.addAll(videoList);
            seeMoreLayout.setVisibility(View.GONE);
        }
        scrollView = findViewById(R.id.nsv_video_player);
        favoriteIcon = findViewById(R.id.img_add_to_favorite);
        shareIcon = findViewById(R.id.img_share_video);
        downloadIcon = findViewById(R.id.img_download);
        cardView = findViewById(R.id.card_view);
        progressBar = findViewById(R.id.prgrBar);
        mainLayout = findViewById(R.id.main_layout);
        // The overlay layout and the card start hidden; only onBackPressed changes mainLayout
        // afterwards.
        mainLayout.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);

        // The id is stored before initialize because the success callback loads it later, after
        // this method has returned.
        videoId = currentVideo.getId().getVideoId();
        // Setup is asynchronous: the result arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        titleText.setText(currentVideo.getSnippet().getTitle());
        publishedText.setText(getResources().getString(R.string.published_at) + ": " + currentVideo.getSnippet().getPublishedAt());
        descriptionText.setText(currentVideo.getSnippet().getDescription());
        // The video's high thumbnail goes into the round channel image, with a placeholder while
        // it loads. Without a high thumbnail, the view is left untouched.
        if (currentVideo.getSnippet().getThumbnails().getHigh() != null) {
            Glide.with(this)
                    .load(currentVideo.getSnippet().getThumbnails().getHigh().getUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_channel_default))
                    .into(channelThumb);
        }
        channelNameText.setText(currentVideo.getSnippet().getChannelTitle());
        videoAdapter = new SelectableVideoAdapter(this, displayedVideos);
        launchFlag = getIntent().getIntExtra("flag", 1);
        sourceNum = getIntent().getIntExtra("num", 1);
        // With flag 1, the comment section, download and favorite are hidden. Any other value
        // shows comments and favorite but leaves download as the layout sets it.
        if (launchFlag == 1) {
            separatorView.setVisibility(View.GONE);
            commentLabel.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.GONE);
            favoriteIcon.setVisibility(View.GONE);
        } else {
            separatorView.setVisibility(View.VISIBLE);
            commentLabel.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.VISIBLE);
            favoriteIcon.setVisibility(View.VISIBLE);

        }
        // Mode and listener are set before the adapter is attached. The list here is vertical,
        // while the fallback branches in onClick use a two-column grid.
        videoAdapter.setMode(launchFlag);
        videoAdapter.setListener(this);
        videoAdapter.notifyDataSetChanged();
        relatedList.setLayoutManager(new LinearLayoutManager(this));
        relatedList.setAdapter(videoAdapter);
        setClickListeners();
        // Marks the opening video as selected in the related list; this runs after setAdapter.
        videoAdapter.selectVideo(currentVideo);
        // The store must exist before updateFavoriteIcon, which reads the saved favorites through
        // it.
        favoriteManager = new FavoritesStore();
        updateFavoriteIcon(currentVideo);
        // Comments are requested even in flag 1 mode, where the list stays hidden.
        loadComments(ApiConfig.apiKey, currentVideo.getId().getVideoId());
    }

    /**
     * A comment tap leaves the screen. With sourceNum 1, the caller gets RESULT_OK with the
     * comment author's channel id and display name, plus the current video, the list and the flag.
     * Otherwise Service is started with the current video, and no author data is sent.
     */
    @Override
    public void onCommentSelected(ItemComment itemComment) {
        if (sourceNum == 1) {
            // The list is copied into an ArrayList so it passes through putExtra's Serializable
            // overload.
            ArrayList<ItemVideo> itemVideos = new ArrayList<>();
            itemVideos.addAll(videoList);
            Intent intent = new Intent();
            intent.putExtra("itemVideo", currentVideo);
            intent.putExtra("listVideo", itemVideos);
            intent.putExtra("flag", launchFlag);
            intent.putExtra("channelId", itemComment.getSnippetParent().getTopLevelComment().getSnippet().getAuthorChannelId().getValue());
            intent.putExtra("name", itemComment.getSnippetParent().getTopLevelComment().getSnippet().getAuthorDisplayName());
            setResult(Activity.RESULT_OK, intent);

        } else {
            // As in the display code, a video without a high thumbnail sends no thumbnail URL.
            String thumbUrl = currentVideo.getSnippet().getThumbnails().getHigh() == null ? null
                    : currentVideo.getSnippet().getThumbnails().getHigh().getUrl();
            String title = currentVideo.getSnippet().getTitle();
            String author = currentVideo.getSnippet().getChannelTitle();
            ArrayList<ItemVideo> itemVideos = new ArrayList<>();
            itemVideos.addAll(videoList);
            // The Service intent carries the current video's id, thumbnail URL (possibly null),
            // title, channel title, the full list, the video itself and launchFlag.
            Intent i = new Intent(this, Service.class);
            i.putExtra("VID_ID", currentVideo.getId().getVideoId());
            i.putExtra("PLAYLIST_ID", "");
            i.putExtra("THUMB", thumbUrl);
            i.putExtra("TITLE", title);
            i.putExtra("AUTHOR", author);
            i.putExtra("listVideo", itemVideos);
            i.putExtra("itemVideo", currentVideo);
            i.putExtra("flag", launchFlag);
            i.setAction("com.sound.nightcoremusic.action.playingweb");
            startService(i);
        }

        // Both branches finish the activity and play the slide-back animation.
        finish();
        overridePendingTransition(R.anim.custom_slide_in_back, R.anim.custom_slide_out_back);
    }


    @Override
    public void onGameSelected(Game game) {

    }

    /**
     * Counts the saved favorites whose video id equals v's and sets icon level 2 when any match,
     * otherwise 1. For example, saved ids [a, b] and v id b give one match and level 2. When the
     * store returns null or an empty list, the level is left as it was; onClick reads that level
     * to decide whether to add or remove.
     */
    public void updateFavoriteIcon(ItemVideo v) {
        List<ItemVideo> favorites = favoriteManager.getVideos(this);
        if (favorites != null && favorites.size() > 0) {
            int matches = 0;
            for (int i = 0; i < favorites.size(); i++) {
                if (v.getId().getVideoId().equals(favorites.get(i).getId().getVideoId())) {
                    matches++;
                }
            }
            if (matches > 0) {
                favoriteIcon.setImageLevel(2);
            } else {
                favoriteIcon.setImageLevel(1);
            }
        }
    }

    /**
     * currentVideo is replaced before the check, so share, favorite and exit use the new pick even
     * when the player is not ready yet and the display is unchanged. The videos and flag arguments
     * are not read.
     */
    @Override
    public void onVideoSelected(ItemVideo video, List<ItemVideo> videos, int flag) {
        currentVideo = video;
        if (video != null && youTubePlayer != null) {
            youTubePlayer.loadVideo(video.getId().getVideoId());
            titleText.setText(video.getSnippet().getTitle());
            publishedText.setText(getResources().getString(R.string.published_at) + ": " + video.getSnippet().getPublishedAt());
            descriptionText.setText(video.getSnippet().getDescription());
            if (video.getSnippet().getThumbnails().getHigh() != null) {
                Glide.with(this)
                        .load(video.getSnippet().getThumbnails().getHigh().getUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_channel_default))
                        .into(channelThumb);
            }
            channelNameText.setText(video.getSnippet().getChannelTitle());
            // Moves the adapter's highlight to the new video, then refreshes the favorite state
            // and comments for it. The previous video's comments go at once, since loadComments
            // keeps them when the new video has none.
            videoAdapter.selectVideo(video);
            updateFavoriteIcon(video);
            commentList.setAdapter(null);
            loadComments(ApiConfig.apiKey, video.getId().getVideoId());
        }
    }

    @Override
    public void onTextSelected(String key) {

    }

    @Override
    public void onChannelsLoaded(List<ItemChannel> channels) {

    }

    /**
     * All six clickable views route to onClick on this activity.
     */
    public void setClickListeners() {
        backIcon.setOnClickListener(this);
        channelLayout.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        favoriteIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        seeMoreLayout.setOnClickListener(this);
    }

    /**
     * Inflates a custom toast layout with no parent and shows it for the long duration, centred at
     * the bottom and raised 150 pixels.
     */
    public void showToast(String message) {
        View toastLayout = getLayoutInflater().inflate(R.layout.custom_toast_item, null);
        TextView toastText = toastLayout.findViewById(R.id.txt_toast);
        toastText.setText(message);
        Toast toast = new Toast(this);
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
        toast.show();
    }

    @Override
    public void onVideosLoaded(List<ItemVideo> videosList) {

    }

    /**
     * Works in three stages. While fullscreen, it only leaves fullscreen, and the listener then
     * resets isFullscreen. Next, a visible overlay is closed. Otherwise it exits the same way as a
     * comment tap, but with RESULT_CANCELED and no channel extras.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            youTubePlayer.setFullscreen(false);
            // The overlay is closed in the same step, and download is re-enabled; the method
            // returns here without leaving the screen.
            if (mainLayout.getVisibility() == View.VISIBLE) {
                mainLayout.setVisibility(View.GONE);
                mainLayout.removeAllViews();
                downloadIcon.setEnabled(true);
            }
            return;
        }
        if (mainLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.GONE);
            mainLayout.removeAllViews();
            downloadIcon.setEnabled(true);
            return;
        }
        if (sourceNum == 1) {
            ArrayList<ItemVideo> itemVideos = new ArrayList<>();
            itemVideos.addAll(videoList);
            Intent intent = new Intent();
            intent.putExtra("itemVideo", currentVideo);
            intent.putExtra("listVideo", itemVideos);
            intent.putExtra("flag", launchFlag);
            setResult(Activity.RESULT_CANCELED, intent);

        } else {
            String thumbUrl = currentVideo.getSnippet().getThumbnails().getHigh() == null ? null
                    : currentVideo.getSnippet().getThumbnails().getHigh().getUrl();
            String title = currentVideo.getSnippet().getTitle();
            String author = currentVideo.getSnippet().getChannelTitle();
            ArrayList<ItemVideo> itemVideos = new ArrayList<>();
            itemVideos.addAll(videoList);
            Intent i = new Intent(this, Service.class);
            i.putExtra("VID_ID", currentVideo.getId().getVideoId());
            i.putExtra("PLAYLIST_ID", "");
            i.putExtra("THUMB", thumbUrl);
            i.putExtra("TITLE", title);
            i.putExtra("AUTHOR", author);
            i.putExtra("listVideo", itemVideos);
            i.putExtra("itemVideo", currentVideo);
            i.putExtra("flag", launchFlag);
            i.setAction("com.sound.nightcoremusic.action.playingweb");
            startService(i);
        }
        finish();
        overridePendingTransition(R.anim.custom_slide_in_back, R.anim.custom_slide_out_back);
    }

    /**
     * Dispatches by view id; ids that match no case fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.rll_see_more:
                // With 10 related videos, the first tap shows all 10 and points the arrow up, and
                // the next tap goes back to 4 with the arrow down. Both changes reuse the current
                // adapter when one exists.
                if (!isExpanded) {
                    if (videoAdapter != null) {
                        videoAdapter.setVideos(videoList);
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        videoAdapter = new SelectableVideoAdapter(this, videoList);
                        videoAdapter.setListener(this);
                        relatedList.setLayoutManager(new GridLayoutManager(this, 2));
                        relatedList.setAdapter(videoAdapter);
                    }
                    isExpanded = true;
                    seeMoreIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);
                } else if (isExpanded) {
                    if (videoAdapter != null) {
                        videoAdapter.setVideos(displayedVideos);
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        videoAdapter = new SelectableVideoAdapter(this, displayedVideos);
                        videoAdapter.setListener(this);
                        relatedList.setLayoutManager(new GridLayoutManager(this, 2));
                        relatedList.setAdapter(videoAdapter);
                    }
                    isExpanded = false;
                    seeMoreIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                }
                break;
            case R.id.img_share_video:
                if (currentVideo != null) {
                    shareVideo(currentVideo);
                }
                break;
            case R.id.img_add_to_favorite:
                if (currentVideo != null) {
                    // Drawable level 2 means the video is saved. A tap flips the level first and
                    // then updates the store, and a toast appears only when adding.
                    if (favoriteIcon.getDrawable().getLevel() == 2) {
                        favoriteIcon.setImageLevel(1);
                        favoriteManager.removeVideo(this, currentVideo);
                        // Return here ends onClick the same way a break would.
                        return;
                    } else {
                        favoriteIcon.setImageLevel(2);
                        favoriteManager.addVideo(this, currentVideo);
                        showToast(getResources().getString(R.string.add_to_favorite_success));
                    }
                }

                break;

            // The channel row leaves the screen like a comment tap does, but takes the channel id
            // and title from the current video's own snippet.
            case R.id.lnl_channel:
                if (sourceNum == 1) {
                    ArrayList<ItemVideo> itemVideos = new ArrayList<>();
                    itemVideos.addAll(videoList);
                    Intent intent = new Intent();
                    intent.putExtra("itemVideo", currentVideo);
                    intent.putExtra("listVideo", itemVideos);
                    intent.putExtra("flag", launchFlag);
                    intent.putExtra("channelId", currentVideo.getSnippet().getChannelId());
                    intent.putExtra("name", currentVideo.getSnippet().getChannelTitle());
                    setResult(Activity.RESULT_OK, intent);

                } else {
                    String thumbUrl = currentVideo.getSnippet().getThumbnails().getHigh() == null ? null
                            : currentVideo.getSnippet().getThumbnails().getHigh().getUrl();
                    String title = currentVideo.getSnippet().getTitle();
                    String author = currentVideo.getSnippet().getChannelTitle();
                    ArrayList<ItemVideo> itemVideos = new ArrayList<>();
                    itemVideos.addAll(videoList);
                    Intent i = new Intent(this, Service.class);
                    i.putExtra("VID_ID", currentVideo.getId().getVideoId());
                    i.putExtra("PLAYLIST_ID", "");
                    i.putExtra("THUMB", thumbUrl);
                    i.putExtra("TITLE", title);
                    i.putExtra("AUTHOR", author);
                    i.putExtra("listVideo", itemVideos);
                    i.putExtra("itemVideo", currentVideo);
                    i.putExtra("flag", launchFlag);
                    i.setAction("com.sound.nightcoremusic.action.playingweb");
                    startService(i);
                }
                finish();
                overridePendingTransition(R.anim.custom_slide_in_back, R.anim.custom_slide_out_back);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because initViews looks up views in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Can't load video! Please check the Internet and Youtube application on your device!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        youTubePlayer = player;
        if (!restored) {
            player.setShowFullscreenButton(true);
            player.loadVideo(videoId);
            // Fullscreen control flags as a raw bit mask
            player.setFullscreenControlFlags(5);
            // Keeps isFullscreen in step with the player, so onBackPressed can leave fullscreen
            // before it leaves the screen.
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean b) {
                    isFullscreen = b;
                    Log.e("xxx", "onFullscreen: " + b);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // The ad helper is paused before the activity pauses and resumed after it resumes.
        AdHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdHelper.onResume();
        // This event is logged on every resume, not only on the first open.
        AdHelper.logEvent(this, "click_video");
        // Each resume scrolls the page back to the top.
        scrollView.smoothScrollTo(0, 0);
        // Stops the Service that the exit paths start, so it is not running while this screen is
        // in front.
        stopService(new Intent(this, Service.class));
    }
}
