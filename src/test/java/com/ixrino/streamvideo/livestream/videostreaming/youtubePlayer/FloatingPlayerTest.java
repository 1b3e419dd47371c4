/*
 * Tests the floating YouTube player under Robolectric. Leaving the player screen, once the overlay
 * permission is granted, starts Service, which posts notification 102 and adds overlay windows
 * around a WebView page. Tests act as the user or as the page: notification taps go through the
 * PendingIntents and are then handed to onStartCommand, window taps are plain clicks, and page
 * events call the WebView's JavaScript bridge directly. Results are read as the WebView's last
 * evaluated script, the inflated notification views and the views added to the WindowManager.
 * startService must run before any helper that reads windows, the bridge or the notification.
 */
package com.ixrino.streamvideo.livestream.videostreaming.youtubePlayer;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.ixrino.streamvideo.livestream.videostreaming.AppTestBase;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.config.QualityConfig;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.HomeVideoFragment;
import com.ixrino.streamvideo.livestream.videostreaming.screens.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs the copying PendingIntent shadow for every test in this class, so each notification
 * button keeps its own intent.
 */
@Config(shadows = FloatingPlayerTest.ShadowCopyingPendingIntent.class)
public class FloatingPlayerTest extends AppTestBase {
    /**
     * The video, title and channel expected for row 0 of the home list that leavePlayerScreen
     * taps.
     */
    private static final String VIDEO_ID = "fN7zBuildSq";
    private static final String TITLE = "Fortnite Zero Build squads - live game night";
    private static final String AUTHOR = "PixelForge Games";

    /**
     * Kept so a test can destroy the service and start it again with the same intent.
     */
    private Intent startIntent;
    private ServiceController<Service> controller;

    @Before
    public void resetPlayerState() {
        // These are static fields, which keep their values from one test to the next in the same
        // JVM. Resetting them gives every test the same starting state: repeat off, default
        // quality 2 and the player treated as playing.
        QualityConfig.repeatType = 0;
        QualityConfig.playlistMode = 0;
        QualityConfig.stopOnEnd = false;
        QualityConfig.defaultQuality = 2;
        Service.isPlaying = true;
        Service.pendingLoad = false;
        Service.videoEnded = false;
        Service.playlistEnded = false;
        Service.loopStarted = false;
    }

    @Test
    public void leavingPlayerAsksForOverlayThenShowsNotificationAndWindows() {
        ShadowSettings.setCanDrawOverlays(false);
        ShadowActivity.IntentForResult permission = leavePlayerScreen();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.intent.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), permission.intent.getData());
        // While overlays are not allowed, leaving the player only asks for the permission and
        // starts no service.
        assertNull(shadowOf(activity).getNextStartedService());

        // The app is recreated while the settings screen is in front.
        activity = activityController.recreate().get();
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is RESULT_CANCELED here, yet the service starts. Compared with the
        // refusal test, the outcome follows the overlay setting, not the result code.
        shadowOf(activity).callOnActivityResult(permission.requestCode, Activity.RESULT_CANCELED, null);
        startService(shadowOf(activity).getNextStartedService());

        assertEquals(TITLE, notificationText(R.id.title));
        assertEquals(AUTHOR, notificationText(R.id.author));
        assertTrue(window(R.id.song_icon).isShown());
        assertTrue(window(R.id.repeat_type).isShown());
        // The page is loaded as HTML data under the YouTube player_api base URL, with the video id
        // written into the player's setup script.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView()).getLastLoadDataWithBaseURL();
        assertEquals("https://www.youtube.com/player_api", page.baseUrl);
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data, page.data.contains("videoId: '" + VIDEO_ID + "'"));
        assertTrue(page.data, page.data.contains("https://www.youtube.com/iframe_api"));
    }

    @Test
    public void refusingOverlayShowsAllowDrawToastAndStartsNothing() {
        ShadowSettings.setCanDrawOverlays(false);
        ShadowActivity.IntentForResult permission = leavePlayerScreen();
        // Overlays are still not allowed when the result arrives, so the user sees the allow_draw
        // toast instead.
        shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.allow_draw), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void notificationButtonsSendTheirScriptsAndStop() {
        startFromApp();
        // The script chosen by pause/play follows the state last reported by the page, using
        // YouTube IFrame player states (2 paused, 0 ended, 1 playing). Before any report it
        // pauses, because resetPlayerState marks the player as playing.
        tapNotification(R.id.pause_play_video);
        assertEquals("player.pauseVideo();", lastScript());
        pageReports(2);
        tapNotification(R.id.pause_play_video);
        assertEquals("player.playVideo();", lastScript());
        tapNotification(R.id.next_video);
        assertEquals("player.seekTo(0, true); player.playVideo();", lastScript());
        // Next and previous send the same script, so it is cleared first. Otherwise the second tap
        // could not be told apart from the first.
        clearScript();
        tapNotification(R.id.previous_video);
        assertEquals("player.seekTo(0, true); player.playVideo();", lastScript());

        // The page reports the video ended before stop is tapped. The restart below then checks
        // that this ended state does not carry over.
        pageReports(0);
        tapNotification(R.id.stop_service);
        // Stop ends the service itself and removes it from the foreground.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(shadowOf(controller.get()).isForegroundStopped());

        // The next start forgets that the last video ended: the button pauses again.
        controller.destroy();
        startService(startIntent);
        tapNotification(R.id.pause_play_video);
        assertEquals("player.pauseVideo();", lastScript());
    }

    @Test
    public void headTapHidesAndBringsBackThePlayer() {
        startFromApp();
        View playerArea = window(R.id.view_to_hide).findViewById(R.id.view_to_hide);
        // The head icon toggles the player area: the first tap hides it and pauses, the second
        // shows it and plays.
        tap(window(R.id.song_icon).findViewById(R.id.song_icon));
        assertEquals(View.GONE, playerArea.getVisibility());
        assertEquals("player.pauseVideo();", lastScript());
        tap(window(R.id.song_icon).findViewById(R.id.song_icon));
        assertEquals(View.VISIBLE, playerArea.getVisibility());
        assertEquals("player.playVideo();", lastScript());
    }

    @Test
    public void repeatButtonCyclesAndKeepsItsValue() {
        startFromApp();
        ImageView repeat = window(R.id.repeat_type).findViewById(R.id.repeat_type);
        // Repeat cycles through 0, 1 and 2, then back to 0. Values 0 and 1 show ic_repeat and 2
        // shows ic_repeat_one.
        assertEquals(R.drawable.ic_repeat, drawableOf(repeat));
        tap(repeat);
        assertEquals(1, QualityConfig.repeatType);
        assertEquals(R.drawable.ic_repeat, drawableOf(repeat));
        tap(repeat);
        assertEquals(2, QualityConfig.repeatType);
        assertEquals(R.drawable.ic_repeat_one, drawableOf(repeat));

        // The next start of the floating player reads the stored value.
        controller.destroy();
        // The field is zeroed before the restart, so the 2 seen afterwards has to be read back
        // from storage by the service.
        QualityConfig.repeatType = 0;
        startService(startIntent);
        repeat = window(R.id.repeat_type).findViewById(R.id.repeat_type);
        assertEquals(2, QualityConfig.repeatType);
        assertEquals(R.drawable.ic_repeat_one, drawableOf(repeat));
        tap(repeat);
        assertEquals(0, QualityConfig.repeatType);
        assertEquals(R.drawable.ic_repeat, drawableOf(repeat));
    }

    @Test
    public void widthButtonTogglesFullWidth() {
        startFromApp();
        View player = window(R.id.entire_width);
        ImageView width = player.findViewById(R.id.entire_width);
        int screenWidth = screenWidth();
        int normalWidth = webView().getMeasuredWidth();
        // The normal player is narrower than the screen but has a measured width, so the toggle
        // back below has a width to return to.
        assertTrue(normalWidth > 0 && normalWidth < screenWidth);

        // Full width sets both the WebView and its window to the screen width and swaps the icon
        // to ic_compare. The second tap restores the earlier width and ic_expand.
        tap(width);
        assertEquals(screenWidth, webView().getMeasuredWidth());
        assertEquals(screenWidth, player.getWidth());
        assertEquals(R.drawable.ic_compare, drawableOf(width));
        tap(width);
        assertEquals(normalWidth, webView().getMeasuredWidth());
        assertEquals(normalWidth, player.getWidth());
        assertEquals(R.drawable.ic_expand, drawableOf(width));
    }

    @Test
    public void fullscreenOpensThePlayerScreen() {
        startFromApp();
        WebView page = webView();
        tap(window(R.id.fullscreen).findViewById(R.id.fullscreen));
        // Fullscreen pauses the page, removes both overlay windows and stops the service.
        // Destroying the service then destroys the WebView.
        assertEquals("player.pauseVideo();", shadowOf(page).getLastEvaluatedJavascript());
        assertNull(findWindow(R.id.song_icon));
        assertNull(findWindow(R.id.repeat_type));
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());

        Intent open = shadowOf(application()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        // The player screen is opened with num 0. idle(100) below lets it load the video before
        // its views are checked.
        assertEquals(0, open.getIntExtra("num", -1));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        idle(100);
        assertEquals(VIDEO_ID, ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getVideoId());
        assertEquals(TITLE, ((TextView) player.findViewById(R.id.txt_title)).getText().toString());

        // Opened from the floating player, leaving hands the video straight back to it.
        player.onBackPressed();
        Intent back = shadowOf(player).getNextStartedService();
        assertEquals("com.sound.nightcoremusic.action.playingweb", back.getAction());
        assertEquals(VIDEO_ID, back.getStringExtra("VID_ID"));
    }

    @Test
    public void screenOffPausesAndScreenOnResumes() {
        startFromApp();
        View playerArea = window(R.id.view_to_hide).findViewById(R.id.view_to_hide);
        // The player is hidden first. Screen-on must then both resume playback and make the player
        // area visible again.
        tap(window(R.id.song_icon).findViewById(R.id.song_icon));
        application().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        assertEquals("player.pauseVideo();", lastScript());
        application().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(100);
        assertEquals("player.playVideo();", lastScript());
        assertEquals(View.VISIBLE, playerArea.getVisibility());
    }

    @Test
    public void stateReportFromPageUpdatesNotificationIcon() {
        startFromApp();
        // State 2 (paused) shows the play icon and state 1 (playing) shows the pause icon.
        pageReports(2);
        assertEquals(R.drawable.ic_play, notificationIcon());
        pageReports(1);
        assertEquals(R.drawable.ic_pause, notificationIcon());
    }

    @Test
    public void endedVideoShowsReplayOrRepeatsByRepeatValue() {
        startFromApp();
        // With repeat at 0, an ended video shows the replay icon and waits for a tap to play
        // again.
        pageReports(0);
        assertEquals(R.drawable.ic_replay, notificationIcon());
        tapNotification(R.id.pause_play_video);
        assertEquals("player.playVideo();", lastScript());

        // One tap sets repeat to 1. The script is cleared so that the playVideo seen next comes
        // from the ended report alone, not from the earlier tap.
        tap(window(R.id.repeat_type).findViewById(R.id.repeat_type));
        clearScript();
        pageReports(0);
        assertEquals("player.playVideo();", lastScript());
    }

    @Test
    public void pageReportsBufferingAndNewVideoInfo() {
        startFromApp();
        pageReports(3);
        // A buffering report (3) makes the service set the playback quality, with defaultQuality
        // at 2 from resetPlayerState.
        assertEquals("player.setPlaybackQuality('hd720');", lastScript());
        pageReports(-1);
        // A play report after unstarted (-1) makes the service ask the page for its video data.
        // The page's answer is then simulated through the bridge's updateNotification.
        pageReports(1);
        assertTrue(lastScript(), lastScript().contains("player.getVideoData()"));
        bridge().updateNotification("aPexR4nked1", "https://i.ytimg.com/vi/aPexR4nked1/hqdefault.jpg",
                "Apex Legends ranked grind to Predator", "Respawn Corner");
        idle(100);
        assertEquals("Apex Legends ranked grind to Predator", notificationText(R.id.title));
        assertEquals("Respawn Corner", notificationText(R.id.author));
    }

    /**
     * The platform hands the system a copy of the intent a PendingIntent is made from, so changing
     * that Intent afterwards (the service reuses one Intent for its four buttons) leaves the
     * PendingIntent alone. Robolectric keeps the caller's object itself; this keeps a copy, as the
     * platform does.
     */
    @Implements(PendingIntent.class)
    public static class ShadowCopyingPendingIntent extends ShadowPendingIntent {
        @Implementation
        protected static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
            // new Intent(intent) copies the caller's intent, so later changes to it leave this
            // PendingIntent unchanged.
            return ShadowPendingIntent.getService(context, requestCode, new Intent(intent), flags);
        }
    }

    /**
     * From the launcher: taps the gaming home's first live video, leaves the player screen with
     * back, and lets MainActivity take the result. Returns the overlay-permission request, if any.
     */
    private ShadowActivity.IntentForResult leavePlayerScreen() {
        launch();
        // Tapping a video opens the player screen for a result, so the next activity started for a
        // result is the player request.
        tapRow((RecyclerView) view(HomeVideoFragment.class, R.id.rcv_fragment_music_home), 0);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, request).setup().get();
        idle(100);
        player.onBackPressed();
        // The player's own result code and data are delivered back against the original request,
        // as when the user returns from the screen.
        shadowOf(activity).receiveResult(request, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        idle(100);
        // Null when leaving the screen asked for nothing, which startFromApp expects once overlays
        // are allowed.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void startFromApp() {
        ShadowSettings.setCanDrawOverlays(true);
        assertNull(leavePlayerScreen());
        startService(shadowOf(activity).getNextStartedService());
    }

    private void startService(Intent intent) {
        startIntent = intent;
        assertEquals(Service.class.getName(), intent.getComponent().getClassName());
        // Creates the service and runs its first onStartCommand with startId 1. tapNotification
        // later delivers taps with startId 2.
        controller = Robolectric.buildService(Service.class, intent).create().startCommand(0, 1);
        idle(100);
    }

    /**
     * Taps a button of the notification's large view, then hands the intent its PendingIntent
     * started to the running service, as the system would.
     */
    private void tapNotification(int buttonId) {
        // The RemoteViews are inflated into a fresh view, so each call sees the notification as
        // currently posted. The click fires the button's PendingIntent, which Robolectric records
        // as a started service rather than delivering it.
        View big = notification().bigContentView.apply(application(), new FrameLayout(application()));
        big.findViewById(buttonId).performClick();
        Intent sent = shadowOf(application()).getNextStartedService();
        assertEquals(Service.class.getName(), sent.getComponent().getClassName());
        // The recorded intent is delivered to the running service by hand, as the system would
        // deliver it.
        controller.get().onStartCommand(sent, 0, 2);
        idle(100);
    }

    private void pageReports(int state) {
        // Calls the bridge method the page's script would call, with a YouTube IFrame player state
        // code.
        bridge().onPlayerStateChanged(state);
        idle(100);
    }

    private WebPlayer.Bridge bridge() {
        // The object the service registered on the WebView under WebPlayer.BRIDGE_NAME.
        return (WebPlayer.Bridge) shadowOf(webView()).getJavascriptInterface(WebPlayer.BRIDGE_NAME);
    }

    private WebView webView() {
        ViewGroup area = window(R.id.view_to_hide).findViewById(R.id.view_to_hide);
        // The WebView is expected as the first child of the player area.
        return (WebView) area.getChildAt(0);
    }

    /**
     * Forgets the last script, so a repeat of the same one can be seen.
     */
    private void clearScript() {
        // Evaluating an empty script makes "" the last evaluated script, so a later script equal
        // to the earlier one still shows up.
        webView().evaluateJavascript("", null);
    }

    private String lastScript() {
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
        // 102 is the id the service posts its notification under.
        return shadowOf(manager).getNotification(102);
    }

    private String notificationText(int id) {
        View content = notification().contentView.apply(application(), new FrameLayout(application()));
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    private int notificationIcon() {
        View content = notification().contentView.apply(application(), new FrameLayout(application()));
        return drawableOf((ImageView) content.findViewById(R.id.pause_play_video));
    }

    private static int drawableOf(ImageView image) {
        // Compares drawables by the resource they were created from, not by object identity.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private List<View> windows() {
        WindowManager manager = (WindowManager) application().getSystemService(Context.WINDOW_SERVICE);
        // Every view added to the WindowManager, that is, the overlay windows.
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    /**
     * The window holding the view with that id, or null.
     */
    private View findWindow(int id) {
        for (View w : windows()) {
            if (w.findViewById(id) != null) {
                return w;
            }
        }
        return null;
    }

    private View window(int id) {
        View w = findWindow(id);
        if (w == null) {
            // Fails with the id's resource name, so a missing window is easy to identify.
            throw new AssertionError("no window with " + application().getResources().getResourceEntryName(id));
        }
        return w;
    }

    private int screenWidth() {
        Point size = new Point();
        ((WindowManager) application().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size.x;
    }

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }
}
