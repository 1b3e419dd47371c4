/*
 * Runs a foreground service that plays video from an embedded web player in floating overlay
 * windows: a draggable round head icon, a player window under it, and a close zone with a
 * background strip at the bottom of the screen. The start action that carries the video extras
 * builds the notification, all four windows and the web player, and loads either a single-video
 * page or a playlist page. Later start actions, sent by the notification buttons, pause, play,
 * skip or stop the player through script commands. Player state changes arrive through the static
 * onPlayerStateChanged, which updates the shared notification views and flags and decides what
 * happens when a video ends. Most state is static so these static entry points can reach the
 * notification, the player controller and the latest service instance, and onDestroy resets the
 * playlist and loop flags for the next start.
 */
package com.ixrino.streamvideo.livestream.videostreaming.youtubePlayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.SimpleCallback;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.screens.VideoPlayerActivity;
import com.ixrino.streamvideo.livestream.videostreaming.utils.PlayerHtml;
import com.ixrino.streamvideo.livestream.videostreaming.config.QualityConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements click handling for the overlay buttons and SimpleCallback; onComplete, reached
 * through the static callback whenever updateNotification runs, brings a hidden player back.
 */
public class Service extends android.app.Service implements View.OnClickListener, SimpleCallback {

    static boolean isPlaying = true; // to know whether video is playing or pause & ended
    /**
     * Expanded and collapsed notification layouts; each change to their icons or text is followed
     * by notify with id 102, the same id passed to startForeground, so the foreground notification
     * is updated in place.
     */
    static RemoteViews notificationLarge;
    static RemoteViews notificationSmall;
    static NotificationManager notificationManager;
    static Notification notification;
    static ImageView songIcon;
    static Intent fullscreenIntent;
    /**
     * Application context captured in onCreate; the static updateNotification uses it for Glide,
     * and the fullscreen button starts the activity from it.
     */
    static Context appContext;
    /**
     * pendingLoad asks for video info on the next "playing" state. loopStarted makes the playlist
     * loop command go out only once per service lifetime. A "playing" state clears videoEnded.
     */
    static boolean pendingLoad, videoEnded, playlistEnded, loopStarted;
    /**
     * Set from outside through setPlaylistSize and setPlaylistIndex; checkPlaylistEnd compares
     * them to find the last entry, with the index counted from zero.
     */
    private static int playlistSize, playlistIndex;
    /**
     * Holds the service itself once onStartCommand runs, so each updateNotification call ends up
     * in restorePlayer through onComplete.
     */
    private static SimpleCallback callback;
    /**
     * Latest instance, set in each onStartCommand; the static state handler uses it to stop the
     * service when a single video ends with stopOnEnd set.
     */
    static Service serviceInstance;
    static WindowManager windowManager;
    /**
     * The four overlay windows: head icon, player, close zone and its background strip;
     * webPlayerLayout is a container inside the player window whose width the width button
     * changes.
     */
    static LinearLayout headLayout, closeLayout, closeBackgroundLayout, playerLayout, webPlayerLayout;
    /**
     * Layout params taken from each window right after the fullscreen button removes it.
     */
    static WindowManager.LayoutParams savedHeadParams,
            savedCloseParams, savedCloseBackgroundParams, savedPlayerParams;
    /**
     * The params the head and player windows were added with; restorePlayer and hidePlayer move
     * them, while drag handling reads each window's current params from its view.
     */
    static WindowManager.LayoutParams playerParams, headParams;
    static WebPlayer playerController;

    /**
     * Metadata of the current item, read from the start intent extras; an empty videoID makes
     * every playing state ask the player for video info.
     */
    static String videoID = "";
    static String thumbUrl = "";
    static String title = "";
    static String author = "";
    static String playlistID = "";
    // Touch zone of the close image
    int touchCenterX, touchCenterY, closeZoneLeft, closeZoneTop, closeZoneRight;
    /**
     * Close image width at the last press, the base for the two-times enlargement while the head
     * hovers over the close zone.
     */
    int closeImageBaseWidth;
    int screenWidth, screenHeight; // size information for device screen;
    /**
     * Pixel sizes known only after layout: headSize stays 0 until the head's layout listener runs,
     * and defaultPlayerWidth keeps the first measured player width for the width toggle.
     * savedHeadX/Y hold where the head was when the player was hidden; dockedHeadX/Y hold where
     * the head goes while it is hidden.
     */
    int defaultPlayerWidth, playerWidth, playerHeight,
            headSize, closeImageSize, savedHeadX, savedHeadY, dockedHeadX;
    ImageView repeatButton, widthButton, fullscreenButton;
    SharedPreferences preferences;
    /**
     * Overlay window type chosen in onCreate by platform level, shared by every overlay window and
     * by hidePlayer's off-screen params.
     */
    int windowType;
    ArrayList<ItemVideo> videoList;
    ItemVideo currentVideo;
    FrameLayout playerFrame;
    WindowManager.LayoutParams closeParams, closeBackgroundParams, webViewParams;
    RelativeLayout viewToHide, closeImageLayout;
    /**
     * True while the player window is on screen; it decides whether a drag moves both windows or
     * only the head, and what a tap on the head does.
     */
    boolean isPlayerVisible = true;
    /**
     * Y the head takes when the player is hidden with restoreHead set; restorePlayer stores the
     * head's current y here before moving it back.
     */
    int dockedHeadY = 0;
    /**
     * Set by updateTouchZone while the lone head is dragged; releasing the head while it is true
     * stops the service.
     */
    boolean isOverClose = false;
    /**
     * Tracks the width toggle so drag clamping uses the screen width instead of the default player
     * width.
     */
    boolean isFullWidth = false;
    /**
     * Notification channel settings used on Android O and later, where a channel must exist before
     * a notification can be shown.
     */
    String channelId = "channel_01";
    CharSequence channelName = "nightcoremusic";
    int channelImportance = NotificationManager.IMPORTANCE_HIGH;
    /**
     * Chooses whether hidePlayer moves the head to its dock: a tap on the head sets it, while
     * dragging the player past the bottom edge clears it so the head stays under the finger.
     */
    boolean restoreHead = true;
    int startCount = 0, pendingCount = 0;
    /**
     * Flag from the start intent, default 1, passed on unchanged to the fullscreen activity.
     */
    int playFlag = 0;
    // create a Broadcast Receiver of screen state ON/OFF
    private ScreenStateReceiver screenReceiver = new ScreenStateReceiver();

    /**
     * Reacts to player state codes reported from the web player. The code treats 1 as playing and
     * 2 as paused, updating isPlaying and the notification's pause or play icon; 0 as ended, where
     * the outcome depends on playlistMode, repeatType and stopOnEnd; and 3 as buffering, where it
     * re-sends the configured quality.
     */
    public static void onPlayerStateChanged(int state) {

        if (state == -1) {
            pendingLoad = true;
        }
        // Each buffering state sends the configured quality name again, so it is applied to
        // whatever the player is buffering.
        if (state == 3) {
            Log.d("Status", "Buffering");
            String q = QualityConfig.getQualityName();
            Log.d("Quality", q);
            playerController.loadScript(PlayerCommands.setQuality(q));
        }
        if (state == 1) {
            isPlaying = true;
            videoEnded = false;
            notificationLarge.setImageViewResource(R.id.pause_play_video, R.drawable.ic_pause);
            notificationSmall.setImageViewResource(R.id.pause_play_video, R.drawable.ic_pause);
            notificationManager.notify(102, notification);

            if (pendingLoad) {
                pendingLoad = false;
                playerController.loadScript(PlayerCommands.requestVideoInfo());
            }
            // While videoID stays empty, every playing state asks the player for video info again.
            if (videoID.length() < 1) {
                Log.d("If lenght", "Less that 1");
                playerController.loadScript(PlayerCommands.requestVideoInfo());
            }
            // Loop is enabled only in playlist mode (playlistMode 1) with repeat value 1, and
            // loopStarted keeps it from being sent on every play event.
            if (QualityConfig.playlistMode == 1 && QualityConfig.repeatType == 1 && !loopStarted) {
                Log.d("Setting ", "Playlist on Loop");
                playerController.loadScript(PlayerCommands.enableLoop());
                loopStarted = true;
            }
        } else if (state == 2) {
            isPlaying = false;
            notificationLarge.setImageViewResource(R.id.pause_play_video, R.drawable.ic_play);
            notificationSmall.setImageViewResource(R.id.pause_play_video, R.drawable.ic_play);
            notificationManager.notify(102, notification);
        } else if (state == 0) {
            // In playlist mode repeatType 2 sends previousVideo and 0 stops playback; 1 does
            // nothing here and is left to the loop command sent earlier.
            if (QualityConfig.playlistMode == 1) {
                Log.d("Repeat Type ", "" + QualityConfig.repeatType);
                if (QualityConfig.repeatType == 2) {
                    playerController.loadScript(PlayerCommands.previousVideo());
                } else if (QualityConfig.repeatType == 0) {
                    stopPlayback();
                }
                return;
            } else if (QualityConfig.repeatType > 0) {
                playerController.loadScript(PlayerCommands.playVideo());
                return;
            } else if (!QualityConfig.stopOnEnd) {
                videoEnded = true;
                notificationLarge.setImageViewResource(R.id.pause_play_video, R.drawable.ic_replay);
                notificationSmall.setImageViewResource(R.id.pause_play_video, R.drawable.ic_replay);
                notificationManager.notify(102, notification);
            } else {
                serviceInstance.destroyService();
                return;
            }

        }
    }

    /**
     * Recomputes the head's centre and the close target box, then sets isOverClose. The box starts
     * 10 px left of the close image and ends closeImageSize plus 10 past that edge, with its top
     * raised by getCloseOffset plus 10. Example: close image at (500, 1800), size 100, offset 63
     * gives x 490 to 600 and top 1727; a head of size 80 at (460, 1700) has centre (500, 1740) and
     * counts as over close.
     */
    private void updateTouchZone(int headX, int headY, int[] closeTopLeft) {
        touchCenterX = headX + headSize / 2;
        touchCenterY = headY + headSize / 2;
        closeZoneLeft = closeTopLeft[0] - 10;
        closeZoneTop = closeTopLeft[1] - getCloseOffset() - 10;
        closeZoneRight = closeZoneLeft + closeImageSize + 10;
        if (isInCloseZone()) {
            isOverClose = true;
        } else {
            isOverClose = false;
        }
    }

    /**
     * Handles the start action: reads the extras, builds and posts the foreground notification
     * with its button intents, then creates the four overlay windows, the web player and the
     * head's drag handling. It runs on every such start action, and each run adds new windows and
     * a new player controller.
     */
    private void setupFromIntent(Intent intent) {

        // Without extras the earlier static values stay; absent string keys give null, and flag
        // falls back to 1.
        Bundle extras = intent.getExtras();
        if (extras != null) {

            videoID = extras.getString("VID_ID");
            playlistID = extras.getString("PLAYLIST_ID");
            thumbUrl = extras.getString("THUMB");
            title = extras.getString("TITLE");
            author = extras.getString("AUTHOR");
            playFlag = extras.getInt("flag", 1);
            videoList = (ArrayList<ItemVideo>) extras.getSerializable("listVideo");
            currentVideo = (ItemVideo) extras.getSerializable("itemVideo");
        }

        // New remote views are built on each call, and the notification built below refers to
        // these new ones.
        notificationLarge = new RemoteViews(getPackageName(), R.layout.notification_large);
        notificationSmall = new RemoteViews(getPackageName(), R.layout.notification_small);


        // Intent for the "play pause" button in notification bar
        Intent playPlayPauseIntent = new Intent(this, Service.class);
        NotificationCompat.Builder notificationBuilder;

        // The builder gets the collapsed view as content; the expanded view is attached to the
        // built notification further down.
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Set some properties for Notification

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the channel id is set on the builder and the channel is
            // created before startForeground posts the notification.
            notificationBuilder.setSmallIcon(R.drawable.ic_music_video)
                    .setChannelId(channelId)
                    .setContent(notificationSmall)
                    .setAutoCancel(false)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            notificationManager.createNotificationChannel(channel);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_music_video)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContent(notificationSmall)
                    .setAutoCancel(false);
        }


        notification = notificationBuilder.build();


        // bigContentView attaches the expanded layout; it exists from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Notification content is handled from the custom views //
            notification.bigContentView = notificationLarge;
        }


        // Update notification data
        updateNotification(videoID, thumbUrl, title, author);


        // Add action on buttons in notifications (stop)
        PendingIntent pendingIntentStop =
                PendingIntent.getService(getApplicationContext(), 0, playPlayPauseIntent.setAction("com.sound.nightcoremusic.action.stopplayingweb"), 0);
        // Each button gets a service PendingIntent built from the same Intent with a different
        // action; the differing action keeps the PendingIntents distinct although all use request
        // code 0, and each click comes back through onStartCommand.
        notificationSmall.setOnClickPendingIntent(R.id.stop_service, pendingIntentStop);
        notificationLarge.setOnClickPendingIntent(R.id.stop_service, pendingIntentStop);
        // Add action on buttons in notifications (pause - play)
        PendingIntent pendingIntentPlayPause =
                PendingIntent.getService(getApplicationContext(), 0, playPlayPauseIntent.setAction("com.sound.nightcoremusic.action.play"), 0);
        notificationSmall.setOnClickPendingIntent(R.id.pause_play_video, pendingIntentPlayPause);
        notificationLarge.setOnClickPendingIntent(R.id.pause_play_video, pendingIntentPlayPause);

        // Add action on buttons in notifications (next)
        PendingIntent pendingIntentNext =
                PendingIntent.getService(getApplicationContext(), 0, playPlayPauseIntent.setAction("com.sound.nightcoremusic.action.next"), 0);
        notificationSmall.setOnClickPendingIntent(R.id.next_video, pendingIntentNext);
        notificationLarge.setOnClickPendingIntent(R.id.next_video, pendingIntentNext);


        // Add action on buttons in notifications (previous)
        PendingIntent pendingIntentPrev =
                PendingIntent.getService(getApplicationContext(), 0, playPlayPauseIntent.setAction("com.sound.nightcoremusic.action.prev"), 0);
        // The previous button is wired only in the expanded layout.
        notificationLarge.setOnClickPendingIntent(R.id.previous_video, pendingIntentPrev);



        // Makes the service foreground with id 102, the id every later notify call reuses.
        startForeground(102, notification);
// End notification service

        //create a new chat head service
        //create the service layout
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        // The params must exist before the head window is added just below.
        initLayoutParams();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //chat head
        headLayout = (LinearLayout) inflater.inflate(R.layout.service_head, null, false);
        songIcon = headLayout.findViewById(R.id.song_icon);
        headParams.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added at top-left corner
        headParams.x = 0;
        headParams.y = 0;
        // The head is added at the top-left corner; its size is unknown until its layout listener
        // runs.
        windowManager.addView(headLayout, headParams);
        //new player view
        playerLayout = (LinearLayout) inflater.inflate(R.layout.player_webview, null, false);
        viewToHide = playerLayout.findViewById(R.id.view_to_hide);
        playerFrame = playerLayout.findViewById(R.id.web_player_frame);
        webPlayerLayout = playerLayout.findViewById(R.id.web_player_ll);

        // The web view goes inside viewToHide, so hiding that container hides the web view while
        // the player window stays attached.
        playerController = new WebPlayer(this);
        playerController.initialize();
        viewToHide.addView(playerController.getPlayerView(), webViewParams);
        HashMap<String, String> headers = new HashMap<String, String>();

        headers.put("Referer", "http://www.youtube.com");
        // playlistMode 1 selects the playlist page; any other value loads a single video page.
        if (QualityConfig.playlistMode == 1) {
            Log.d("Starting ", "Playlist!!!");
            // PlayerHtml receives the id before its page HTML is requested; the single-video
            // branch keeps the same order.
            PlayerHtml.setPlaylistId(playlistID);

            playerController.loadPage("https://www.youtube.com/player_api", PlayerHtml.getPlaylistHtml(), "text/html", null, null);
        } else {
            PlayerHtml.setVideoId(videoID);
            Log.d("Starting ", "Single Video!!!");

            playerController.loadPage("https://www.youtube.com/player_api", PlayerHtml.getVideoHtml(), "text/html", null, null);
        }
        //initial position of view
        playerParams.gravity = Gravity.TOP | Gravity.LEFT;
        // y starts at headSize, which is still 0 here; the head's layout listener corrects it
        // after measurement.
        playerParams.x = 0;
        playerParams.y = headSize;
        windowManager.addView(playerLayout, playerParams);
        headLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this run once, on the head's first
                        // layout.
                        headLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        headSize = headLayout.getMeasuredHeight();
                        Log.d("ChatHead Size", String.valueOf(headSize));
                        //sets player view under chat head even if chat head size differs
                        playerParams.y = headSize;
                        // The dock x puts a quarter of the head past the left edge; headSize 120
                        // gives -30.
                        dockedHeadX = -headSize / 4;
                        windowManager.updateViewLayout(playerLayout, playerParams);
                    }
                });
        playerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Runs once, on the first layout, so defaultPlayerWidth keeps the width
                        // from before any full-width toggle.
                        playerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        playerWidth = playerLayout.getMeasuredWidth();
                        defaultPlayerWidth = playerWidth;
                        playerHeight = playerLayout.getMeasuredHeight();
                        Log.d("Player W and H ", playerWidth + " " + playerHeight);
                    }
                });
        repeatButton = playerLayout.findViewById(R.id.repeat_type);
        widthButton = playerLayout.findViewById(R.id.entire_width);
        fullscreenButton = playerLayout.findViewById(R.id.fullscreen);
        //Button Icon
        updateRepeatIcon();

        repeatButton.setOnClickListener(this);
        widthButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);

        //close background view
        closeBackgroundLayout = (LinearLayout) inflater.inflate(R.layout.service_close_background, null, false);
        // The close background and close zone sit at the bottom centre and stay hidden until a
        // press on the head shows them.
        closeBackgroundParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        closeBackgroundLayout.setVisibility(View.GONE);
        windowManager.addView(closeBackgroundLayout, closeBackgroundParams);
        //close zone view
        closeLayout = (LinearLayout) inflater.inflate(R.layout.service_close, null, false);
        closeParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        closeLayout.setVisibility(View.GONE);
        windowManager.addView(closeLayout, closeParams);
        closeImageLayout = closeLayout.findViewById(R.id.close_image_layout);
        closeImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        closeImageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The measured height serves as the close image size, both for the touch
                        // zone and for resizing the head when it snaps onto the close image.
                        closeImageSize = closeImageLayout.getMeasuredHeight();
                        Log.d("Close Image Size ", String.valueOf(closeImageSize));
                    }
                });
        final CircleImageView closeImage = closeLayout.findViewById(R.id.close_image);

        songIcon.setOnClickListener(this);

        // Get screen width & height
        Display display = windowManager.getDefaultDisplay();
        // Screen size is read only here, once per setup, and used for all clamping and docking.
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        // One-element array so the touch listener and its delayed runnable share a flag both can
        // read and change.
        final boolean[] pressed = {true};
        // Drag handling for the head. A press shows the close zone after 100 ms if still held; a
        // release with under 5 px of travel counts as a tap; a drag moves both windows while the
        // player is visible, or only the head otherwise, snapping it onto the close image when
        // over it.
        songIcon.setOnTouchListener(new View.OnTouchListener() {

            private int startX;
            private int startY;
            private float rawDownX;
            private float rawDownY;
            private float rawUpX, rawUpY;
            // One handler for every event, so a release cancels the runnable its press posted.
            private final Handler handler = new Handler();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recomputed on each event so clamping follows the width toggle.
                playerWidth = isFullWidth ? screenWidth : defaultPlayerWidth;
                // Current params are read from the views, so a drag continues from where each
                // window actually is.
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) headLayout.getLayoutParams();
                WindowManager.LayoutParams params2 = (WindowManager.LayoutParams) playerLayout.getLayoutParams();
                // The close background shows on any touch event and is hidden again on release.
                closeBackgroundLayout.setVisibility(View.VISIBLE);
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (pressed[0]) {
                            closeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                };
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("onTouch: ", "ACTION_DOWN");
                        startX = params.x;
                        startY = params.y;
                        rawDownX = event.getRawX();
                        rawDownY = event.getRawY();
                        pressed[0] = true;
                        // The close zone appears only if the finger is still down 100 ms later; a
                        // release clears the flag and removes the pending runnable.
                        handler.postDelayed(runnable, 100);
                        closeImageBaseWidth = closeImage.getLayoutParams().width;
                        return true;
                    case MotionEvent.ACTION_UP:
                        Log.e("onTouch: ", "ACTION_UP");
                        rawUpX = event.getRawX();
                        rawUpY = event.getRawY();
                        pressed[0] = false;
                        handler.removeCallbacksAndMessages(null);
                        closeBackgroundLayout.setVisibility(View.GONE);
                        closeLayout.setVisibility(View.GONE);
                        // A tap toggles the player through onClick; otherwise a drop over the
                        // close zone stops the service; otherwise a lone head snaps to the nearer
                        // side.
                        if (isClick(rawDownX, rawUpX, rawDownY, rawUpY)) {
                            songIcon.performClick();
                        } else if (isOverClose) {
                            Log.i("Inside Close ", "...");
                            stopForeground(true);
                            stopSelf();
                            stopService(new Intent(Service.this, Service.class));
                        } else if (!isPlayerVisible) {
                            // Snaps with a quarter of the head off screen. Example: screenWidth
                            // 1080, headSize 120: x above 540 goes to 990, else to -30.
                            params.x = params.x > screenWidth / 2 ? (screenWidth - headSize + headSize / 4) : (-headSize / 4);
                            windowManager.updateViewLayout(headLayout, params);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // New position is the press-time window position plus the finger's travel
                        // since the press.
                        int newX = startX + (int) (event.getRawX() - rawDownX);
                        int newY = startY + (int) (event.getRawY() - rawDownY);
                        if (isPlayerVisible) {
                            //Prevent player view from going out of screen
                            if (newX < 0) {
                                // x is clamped so the player stays on screen, from 0 to
                                // screenWidth minus playerWidth, with the head kept at the
                                // player's left edge.
                                params2.x = 0;
                                params.x = 0;
                            } else if (newX + playerWidth > screenWidth) {
                                params2.x = screenWidth - playerWidth;
                                params.x = screenWidth - playerWidth;
                            } else {
                                params2.x = newX;
                                params.x = newX;
                            }
                            //Prevent chat head from going further top
                            if (newY < 0) {
                                // Above the top edge the head is pinned at 0 with the player right
                                // under it.
                                params2.y = headSize;
                                params.y = 0;
                            } else {
                                //hide player if goes beyond view
                                if ((newY + playerHeight + headSize) > screenHeight) {
                                    // When the player would cross the bottom edge it is hidden
                                    // with restoreHead cleared, so the head keeps following the
                                    // finger instead of jumping to its dock.
                                    if (isPlayerVisible) {
                                        restoreHead = false;
                                        hidePlayer();
                                    }
                                } else {
                                    params2.y = headSize + newY;
                                }
                                params.y = newY;
                            }
                            windowManager.updateViewLayout(headLayout, params);
                            // Checked again because hidePlayer above may have moved the player off
                            // screen; updating it with params2 would put it back at its old place.
                            if (isPlayerVisible) {
                                windowManager.updateViewLayout(playerLayout, params2);
                            }
                        } else {
                            //Prevent chat head from going below the screen
                            if ((headSize + newY) > screenHeight) {
                                // Only the bottom is clamped for the lone head; x is left free,
                                // which the no-limits window flag allows.
                                params.y = screenHeight - headSize;
                            } else {
                                params.y = newY;
                            }
                            params.x = newX;
                            int[] closeTopLeft = new int[2];
                            closeImageLayout.getLocationOnScreen(closeTopLeft);
                            // The hit test uses the close image's current position on screen.
                            updateTouchZone(params.x, params.y, closeTopLeft);
                            if (isOverClose) {
                                // Over close, the head snaps onto the close image, raised by the
                                // close offset, and takes the close image size.
                                params.x = closeTopLeft[0];
                                params.y = closeTopLeft[1] - getCloseOffset();
                                //                  zoom into closeImage
                                params.width = closeImageSize;
                                params.height = closeImageSize;
                                //                  enlarge close image
                                if (closeImage.getLayoutParams().width == closeImageBaseWidth) {
                                    // Comparing with the base width makes the doubling happen once
                                    // per entry into the zone, not on every move.
                                    closeImage.getLayoutParams().width = 2 * closeImageBaseWidth;
                                    closeImage.getLayoutParams().height = 2 * closeImageBaseWidth;
                                    closeImage.requestLayout();
                                }
                            } else {
                                // Leaving the zone gives the head back its own size and shrinks
                                // the close image to its base width.
                                params.width = headSize;
                                params.height = headSize;
                                //                  shrink close image back
                                if (closeImage.getLayoutParams().width > closeImageBaseWidth) {
                                    closeImage.getLayoutParams().width = closeImageBaseWidth;
                                    closeImage.getLayoutParams().height = closeImageBaseWidth;
                                    closeImage.requestLayout();
                                }
                            }
                            windowManager.updateViewLayout(headLayout, params);
                        }
                        return true;
                }
                // Other actions, such as cancel, are not handled and are not consumed.
                return false;
            }
        });

    }

    /**
     * Determines if the player view should be dragged/dropped into hiding zone.
     *
     * @return true if user is dropping the view into hiding zone otherwise false;
     */
    public boolean isInCloseZone() {
        return (touchCenterX >= closeZoneLeft && touchCenterX <= closeZoneRight && touchCenterY >= closeZoneTop);
    }

    /**
     * Not a bound service; the code drives it only through start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Handles the player window's buttons and the tap on the head.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repeat_type:
                SharedPreferences.Editor editor = preferences.edit();
                // Repeat cycles 0, 1, 2 and back to 0, saved to preferences so onStartCommand
                // reloads it. In playlist mode, 1 turns the player loop on and 2 or 0 turn it off.
                if (QualityConfig.repeatType == 0) {
                    editor.putInt(getString(R.string.repeat_type), 1);
                    editor.commit();
                    QualityConfig.repeatType = 1;
                    if (QualityConfig.playlistMode == 1) {
                        playerController.loadScript(PlayerCommands.enableLoop());
                    }
                } else if (QualityConfig.repeatType == 1) {
                    editor.putInt(getString(R.string.repeat_type), 2);
                    editor.commit();
                    QualityConfig.repeatType = 2;
                    if (QualityConfig.playlistMode == 1) {
                        playerController.loadScript(PlayerCommands.disableLoop());
                    }
                } else if (QualityConfig.repeatType == 2) {
                    editor.putInt(getString(R.string.repeat_type), 0);
                    editor.commit();
                    QualityConfig.repeatType = 0;
                    if (QualityConfig.playlistMode == 1) {
                        playerController.loadScript(PlayerCommands.disableLoop());
                    }
                } else {
                    // A value outside 0 to 2 leaves everything untouched, including the icon.
                    break;
                }
                //Button Icon
                updateRepeatIcon();
                break;
            case R.id.entire_width:
                // Full width is detected by the web view's measured width equalling the screen
                // width; each branch sets the same width on the window and on the four nested
                // views so none of them limits the others.
                if (playerController.getPlayerView().getMeasuredWidth() == screenWidth) {
                    playerParams.width = defaultPlayerWidth;
                    windowManager.updateViewLayout(playerLayout, playerParams);
                    ViewGroup.LayoutParams params = webPlayerLayout.getLayoutParams();
                    params.width = defaultPlayerWidth;
                    webPlayerLayout.setLayoutParams(params);
                    params = playerFrame.getLayoutParams();
                    params.width = defaultPlayerWidth;
                    playerFrame.setLayoutParams(params);
                    params = viewToHide.getLayoutParams();
                    params.width = defaultPlayerWidth;
                    viewToHide.setLayoutParams(params);
                    params = playerController.getPlayerView().getLayoutParams();
                    params.width = defaultPlayerWidth;
                    viewToHide.updateViewLayout(playerController.getPlayerView(), params);
                    // The icon shows the action the next press will take, and isFullWidth tells
                    // drag clamping which width to use.
                    widthButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
                    isFullWidth = false;
                } else {
                    playerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowManager.updateViewLayout(playerLayout, playerParams);
                    ViewGroup.LayoutParams params = webPlayerLayout.getLayoutParams();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    webPlayerLayout.setLayoutParams(params);
                    params = playerFrame.getLayoutParams();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    playerFrame.setLayoutParams(params);
                    params = viewToHide.getLayoutParams();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    viewToHide.setLayoutParams(params);
                    params = playerController.getPlayerView().getLayoutParams();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    viewToHide.updateViewLayout(playerController.getPlayerView(), params);
                    widthButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_compare));
                    isFullWidth = true;
                }
                break;
            case R.id.fullscreen:
                // Pauses the overlay player, then hands the current item, the list and the flag to
                // the fullscreen activity; NEW_TASK is needed because the activity is started from
                // a non-activity context.
                playerController.loadScript(PlayerCommands.pauseVideo());
                fullscreenIntent = new Intent(getAppContext(), VideoPlayerActivity.class);
                fullscreenIntent.putExtra("data", currentVideo);
                fullscreenIntent.putExtra("listVideo", videoList);
                fullscreenIntent.putExtra("flag", playFlag);
                fullscreenIntent.putExtra("num", 0);
                fullscreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Each window is removed and its params kept in the static saved fields.
                windowManager.removeView(headLayout);
                savedHeadParams = (WindowManager.LayoutParams) headLayout.getLayoutParams();
                windowManager.removeView(closeLayout);
                savedCloseParams = (WindowManager.LayoutParams) closeLayout.getLayoutParams();
                windowManager.removeView(closeBackgroundLayout);
                savedCloseBackgroundParams = (WindowManager.LayoutParams) closeBackgroundLayout.getLayoutParams();
                windowManager.removeView(playerLayout);
                savedPlayerParams = (WindowManager.LayoutParams) playerLayout.getLayoutParams();
                appContext.startActivity(fullscreenIntent);
                // The views are already detached here, so their window tokens are null and
                // onDestroy does not try to remove them again; it still releases the player.
                destroyService();
                break;
            // A head tap toggles the player; restoreHead set means hiding moves the head to its
            // dock.
            case R.id.song_icon:
                Log.d("Clicked", "Click!");
                if (isPlayerVisible) {
                    restoreHead = true;
                    hidePlayer();
                } else {
                    restorePlayer();
                }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCreate() {
        // Set before anything else so static code calling getAppContext finds it.
        appContext = getApplicationContext();
        super.onCreate();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // levels use TYPE_PHONE.
        windowType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);

        /**
         * START SCREEN STATE RECEIVER
         */
        IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // Screen off pauses; screen on and unlock resume, as ScreenStateReceiver shows.
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered once for the service's life; onDestroy unregisters it.
        registerReceiver(screenReceiver, screenIntentFilter);
    }

    /**
     * Unregisters the screen receiver, resets the static play flags, removes the overlay windows
     * if all are still attached, and releases the web player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        if (screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // isPlaying goes back to its initial true so the next start begins from the same state.
        isPlaying = true;
        // Cleared so playlist mode, the loop and the end flags do not carry over into the next
        // start.
        QualityConfig.playlistMode = 0;
        loopStarted = false;
        videoEnded = false;
        playlistEnded = false;
        Log.i("Status", "Destroyed!");
        // Windows are removed only when every one still has a window token; after the fullscreen
        // button they are already gone and this block is skipped.
        if (playerLayout != null && playerLayout.getWindowToken() != null && headLayout.getWindowToken() != null && closeLayout.getWindowToken() != null && closeBackgroundLayout.getWindowToken() != null) {
            try {
                windowManager.removeView(playerLayout);
                windowManager.removeView(headLayout);
                windowManager.removeView(closeLayout);
                windowManager.removeView(closeBackgroundLayout);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (playerController != null) {
            playerController.release();
        }
    }

    /**
     * Dispatches on the intent action. Only the start action with extras builds the overlay; the
     * other actions use playerController and the views, so they depend on it having run.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startCount = 0;
        // Stored on each start so static code reaches the latest instance and callback.
        serviceInstance = this;
        setCallback(this);
        if (intent.getAction().equals("com.sound.nightcoremusic.action.playingweb")) {
            Log.d("Service ", "Started!");
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Repeat mode is reloaded from preferences, default 0, before the overlay is built so
            // the repeat icon matches it.
            QualityConfig.repeatType = preferences.getInt(getString(R.string.repeat_type), 0);
            setupFromIntent(intent);
        } else if (intent.getAction().equals("com.sound.nightcoremusic.action.stopplayingweb")) {
            // Stop from the notification: leaving foreground with true removes the notification,
            // and stopping the service leads to onDestroy.
            Log.i("Trying To Destroy ", "...");
            stopForeground(true);
            stopSelf();
            stopService(new Intent(Service.this, Service.class));
        } else if (intent.getAction().equals("com.sound.nightcoremusic.action.play")) {
            // Play button. While playing and not at an end it pauses; after a playlist end it
            // replays the playlist; after a single-video end it replays and shows the player; when
            // paused it plays and shows the player.
            if (isPlaying) {
                if (!videoEnded && !playlistEnded) {
                    Log.i("Trying to ", "Pause Video");
                    playerController.loadScript(PlayerCommands.pauseVideo());
                } else if (QualityConfig.playlistMode == 1) {
                    Log.i("Trying to ", "Replay Playlist");
                    playerController.loadScript(PlayerCommands.replayPlaylist());
                    playlistEnded = false;
                } else {
                    Log.i("Trying to ", "Replay Video");
                    playerController.loadScript(PlayerCommands.playVideo());
                    videoEnded = false;
                    restorePlayer();
                }
            } else {
                Log.i("Trying to ", "Play Video");
                playerController.loadScript(PlayerCommands.playVideo());
                restorePlayer();
            }
        } else if (intent.getAction().equals("com.sound.nightcoremusic.action.next")) {
            Log.d("Trying to ", "Play Next");
            // In playlist mode next and previous move through the playlist and set pendingLoad so
            // info for the new item is fetched at its next playing state; a single video restarts
            // instead. Both paths show the player.
            if (QualityConfig.playlistMode != 0) {
                playerController.loadScript(PlayerCommands.nextVideo());
                pendingLoad = true;
            } else {
                playerController.loadScript(PlayerCommands.restartVideo());
            }
            restorePlayer();
        } else if (intent.getAction().equals("com.sound.nightcoremusic.action.prev")) {
            Log.d("Trying to ", "Play Previous");
            if (QualityConfig.playlistMode != 0) {
                playerController.loadScript(PlayerCommands.previousVideo());
                pendingLoad = true;
            } else {
                playerController.loadScript(PlayerCommands.restartVideo());
            }
            restorePlayer();
        }


        // Not sticky: if the system kills the service it is not recreated until a new start intent
        // arrives.
        return START_NOT_STICKY;
    }

    /**
     * Detects a click event on moving view.
     *
     * @param downX
     * @param upX
     * @param downY
     * @param upY
     * @return true if the pointer moved less than 5 pixels on both axes, otherwise false.
     */
    private boolean isClick(float downX, float upX, float downY, float upY) {

        // Example: press at (100, 200) and release at (103, 204) give differences 3 and 4, both
        // under 5, so it is a tap; a 5 px move on either axis makes it a drag.
        float differenceX = Math.abs(downX - upX);
        float differenceY = Math.abs(downY - upY);

        if (differenceX >= 5 || differenceY >= 5) {
            return false;
        }

        return true;
    }

    /**
     * Runs the callback first, which with the service as callback shows a hidden player again;
     * during setup the player is still visible, so restorePlayer does nothing. Title and author
     * are then set and the notification posted at once; the thumbnail replaces the placeholder
     * once Glide delivers it. Exceptions from this block are caught and ignored.
     */
    public static void updateNotification(String videoId, String thumbUrl, String title, String author) {
        if (callback != null) callback.onComplete();
        Log.e(Service.class.getName(), thumbUrl + "/" + title + "/" + author);
        try {
            // The thumbnail loads asynchronously, so the text is set and notify is called before
            // the bitmap arrives, and again once it has.
            Glide.with(getAppContext())
                    .asBitmap()              // Required <Bitmap>
                    .load(thumbUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default))   //The placeholder image
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            notificationLarge.setImageViewBitmap(R.id.thumbnail, resource);
                            notificationSmall.setImageViewBitmap(R.id.thumbnail, resource);
                            notificationManager.notify(102, notification);
                        }
                    });
            notificationLarge.setTextViewText(R.id.title, title);
            notificationLarge.setTextViewText(R.id.author, author);
            notificationSmall.setTextViewText(R.id.title, title);
            notificationSmall.setTextViewText(R.id.author, author);
            notificationManager.notify(102, notification);

        } catch (Exception e) {

        }
    }
    /**
     * Loads a single video into the existing player when playlistId is null, otherwise a playlist,
     * and updates the notification text in both cases; before a start action has created
     * playerController it does nothing.
     */
    public static void startPlayback(String videoId, String playlistId, String thumbUrl, String title, String author) {

        if (playerController != null) {
            if (playlistId == null) {
                //single video
                // Update notification data
                updateNotification(videoId, thumbUrl, title, author);
                playerController.loadScript(PlayerCommands.loadVideo(videoId));
                Log.d("Starting ", "PlayVideo: " + videoId);
            } else {
                Log.d("Starting ", "Playlist.");
                playerController.loadScript(PlayerCommands.loadPlaylist(playlistId));
                //playlist
                // Update notification data
                updateNotification(videoId, thumbUrl, title, author);
            }
        }
    }
    /**
     * Needs playerController; the ended state calls it in playlist mode with repeatType 0.
     */
    public static void stopPlayback() {
        playerController.loadScript(PlayerCommands.stopVideo());
    }
    public static void setPlaylistSize(int i) {
        playlistSize = i;
    }
    public static Context getAppContext() {
        return appContext;
    }

    public static void setPlaylistIndex(int i) {
        playlistIndex = i;
    }

    /**
     * Uses the index and size set from outside; indexes count from 0, so a size of 5 ends at index
     * 4. At the end the replay icon shows, and playlistEnded makes the next play action replay the
     * playlist.
     */
    public static void checkPlaylistEnd() {
        Log.d("Compairing", playlistIndex + " " + playlistSize);
        if (playlistIndex == playlistSize - 1) {
            Log.d("Playlist ", "Ended");
            playlistEnded = true;
            notificationLarge.setImageViewResource(R.id.pause_play_video, R.drawable.ic_replay);
            notificationSmall.setImageViewResource(R.id.pause_play_video, R.drawable.ic_replay);
            notificationManager.notify(102, notification);
        }
    }

    public static void reloadVideo() {
        playerController.loadScript(PlayerCommands.reloadVideo());
    }

    /**
     * An instance method that writes the static field, so the last caller decides what
     * updateNotification triggers.
     */
    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    /**
     * Same stop sequence as the stop action, reachable from static code and from onClick after the
     * windows are removed.
     */
    private void destroyService() {
        Log.i("Trying To Destroy ", "...");
        stopForeground(true);
        stopSelf();
        stopService(new Intent(appContext, Service.class));
    }

    /**
     * Values 0 and 1 share the repeat icon and 2 shows the repeat-one icon; any other value keeps
     * the current icon.
     */
    private void updateRepeatIcon() {
        if (QualityConfig.repeatType == 0 || QualityConfig.repeatType == 1) {
            repeatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_repeat));
        } else if (QualityConfig.repeatType == 2) {
            repeatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_repeat_one));
        }
    }

    private int getCloseOffset() {
        Context context = getApplicationContext();
        // 25 dp converted to pixels and rounded up; at density 2.5 that is 62.5, giving 63.
        float closeImageHeight = 25 * context.getResources().getDisplayMetrics().density;
        return (int) Math.ceil(closeImageHeight);
    }

    /**
     * Does nothing while the player is visible. Records the head's current spot as its dock,
     * returns the head to where it was when hidden, and puts the player under it with its own
     * params, replacing the off-screen params set by hidePlayer.
     */
    private void restorePlayer() {
        if (!isPlayerVisible) {
            viewToHide.setVisibility(View.VISIBLE);
            playerController.loadScript(PlayerCommands.playVideo());
            // The side test is x > 0: a head docked at -headSize/4 keeps the left dock, and any
            // positive x takes the right dock, 990 for screen 1080 and head 120.
            dockedHeadX = headParams.x > 0 ? (screenWidth - headSize + headSize / 4) : (-headSize / 4);
            dockedHeadY = headParams.y;
            headParams.x = savedHeadX;
            headParams.y = savedHeadY;
            playerParams.x = headParams.x;
            playerParams.y = headParams.y + headSize;
            windowManager.updateViewLayout(playerLayout, playerParams);
            windowManager.updateViewLayout(headLayout, headParams);
            isPlayerVisible = true;
        }
    }

    /**
     * Pauses, saves the head's position for restorePlayer, turns the player window into a small
     * off-screen window, hides the web view container, and docks the head when restoreHead is set.
     */
    private void hidePlayer() {
        playerController.loadScript(PlayerCommands.pauseVideo());
        savedHeadX = headParams.x;
        savedHeadY = headParams.y;
        // Move the player window off screen instead of removing it
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(100, 100, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        params.x = screenWidth;
        params.y = screenHeight;
        windowManager.updateViewLayout(playerLayout, params);

        // The web view container goes GONE too, so nothing of the player shows in the small
        // window.
        viewToHide.setVisibility(View.GONE);
        // When a drag past the bottom edge triggered the hide, restoreHead is false and the head
        // stays under the finger.
        if (restoreHead) {
            headParams.x = dockedHeadX;
            headParams.y = dockedHeadY;
            windowManager.updateViewLayout(headLayout, headParams);
        }
        isPlayerVisible = false;
    }

    /**
     * Sets all layout params.
     */
    private void initLayoutParams() {
        // All overlay windows share the same flags: not focusable, so key input stays with the app
        // underneath; no layout limits, so windows may sit partly off screen as docking needs; and
        // outside touches are reported.
        headParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        // Plain params for adding the web view into viewToHide, filling its parent.
        webViewParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );

        //window for player view
        playerParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        // The close background spans the screen width; its height wraps its content.
        closeBackgroundParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        closeParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
    }

    /**
     * Reached through the static callback each time updateNotification runs.
     */
    @Override
    public void onComplete() {
        restorePlayer();
    }

    /**
     * Pauses when the screen turns off, and plays and shows the player on screen on or unlock; the
     * null checks cover broadcasts that arrive after onCreate registers the receiver but before a
     * start action creates the player.
     */
    class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (playerController != null) playerController.loadScript(PlayerCommands.pauseVideo());
                Log.e("onReceive: ", "ACTION_SCREEN_OFF");
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON) || intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                if (playerController != null) {
                    playerController.loadScript(PlayerCommands.playVideo());
                    restorePlayer();
                }
                Log.e("onReceive: ", "ACTION_SCREEN_ON");
            }
        }
    }
}
