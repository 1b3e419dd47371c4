/*
 * Hosts the app's main screen: a navigation drawer and a toolbar above one container. Eleven
 * content fragments are added to that container once, and the code then switches between them with
 * show and hide transactions. When a fragment reports a selection, the activity stores the chosen
 * item in a field and passes an action name to AdHelper. onAdAction, the callback registered with
 * AdHelper, then acts on the stored item for each of those names. The fields currentTab, navTab
 * and searchType record which tab opened a detail screen, and onBackPressed reads them to choose
 * where to return. A video plays either in VideoPlayerActivity or in a background Service, which
 * first needs the draw-over-apps permission on Android M and later.
 */
package com.ixrino.streamvideo.livestream.videostreaming.screens;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.Config;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.dialog.UpdateDialog;
import com.ixrino.streamvideo.livestream.videostreaming.fragment.FavoritesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.ChannelFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GamingFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GameFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.MusicHomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.VideoCategoriesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.SearchFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.ChannelListFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.MusicFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.VideoListFragment;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportFragment;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.ContentCallback;
import com.ixrino.streamvideo.livestream.videostreaming.listeners.FavoriteListener;
import com.ixrino.streamvideo.livestream.videostreaming.utils.AdHelper;
import com.ixrino.streamvideo.livestream.videostreaming.utils.FavoritesStore;
import com.ixrino.streamvideo.livestream.videostreaming.utils.NetworkUtils;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.models.KeySearch;
import com.ixrino.streamvideo.livestream.videostreaming.models.categories.ItemCategory;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;
import com.ixrino.streamvideo.livestream.videostreaming.youtubePlayer.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements four listener interfaces so that the fragments, the update dialog and the navigation
 * drawer all report back to this one activity. The activity registers itself in setupToolbar,
 * initFragments and onUpdateAvailable.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, UpdateDialog.UpdateListener,
        ContentCallback, FavoriteListener {
    /**
     * Request code for the overlay-permission settings screen. When that screen returns,
     * onActivityResult uses this code to resume starting the background player.
     */
    private static final int START_PLAY_SERVICE = 123;
    /**
     * Request code for VideoPlayerActivity. Its result may carry a channel to open and a video to
     * continue playing in the background.
     */
    private static final int START_VIDEO_ACTIVITY = 132;
    /**
     * Milliseconds within which a second back press on a root screen closes the activity.
     */
    private static final int DOUBLE_BACK_INTERVAL = 2000;

    //content title variables
    private String title = "";
    /**
     * Title for the category-videos screen. onItemCategorySelected sets it just before
     * showCategoryVideos reads it. The title field above plays the same role for the game and
     * channel screens; the selection callbacks or a video result set it.
     */
    private String categoryTitle = "";
    /**
     * Tab that opened the current detail screen: 0 gaming, 1 music, 2 sport, 3 search, 4
     * favorites, 5 video categories, 6 category videos. onBackPressed maps it back to a show
     * method.
     */
    int currentTab;
    int screenType;
    /**
     * Like currentTab, except that favorites is 3 and showSearchTab never changes it. Leaving
     * search therefore returns to the drawer tab that was active before the search began.
     */
    int navTab;
    /**
     * Search scope passed to searchFragment.search. Only the gaming, music and sport tabs set it
     * (0, 1, 2), so the favorites and category tabs keep the value of the last of those three.
     */
    int searchType;

    //search view
    private SearchView searchView;
    /**
     * The search view's text field, found in onCreateOptionsMenu. Picking a suggestion or key
     * writes that text here so the box shows what was searched.
     */
    EditText searchEditText;

    /**
     * Null until onCreateOptionsMenu runs, which happens after onCreate has already shown the
     * first tab. Every show method therefore checks for null before changing the item's
     * visibility.
     */
    MenuItem searchMenuItem;
    /**
     * Pending background playback: the video list, the video and its flag, taken from the player
     * activity's result. They are kept so that the return from the overlay-permission screen can
     * still start the service, and onSaveInstanceState stores all three.
     */
    List<ItemVideo> videoListFromIntent;
    ItemVideo currentVideo;
    int currentFlag;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private RelativeLayout contentLayout;

    //back press time and drawer toggle
    private long lastBackPressTime;
    /**
     * Shows either the drawer icon or a back arrow, depending on setToolbarTitle. When it shows
     * the back arrow, a tap on that arrow is routed to onBackPressed.
     */
    private ActionBarDrawerToggle drawerToggle;

    //fragments
    private GamingFragment homeFragment;
    private MusicFragment musicFragment;
    private SearchFragment searchFragment;
    private SportFragment sportFragment;
    private GameFragment gameFragment;
    private ChannelFragment channelVideosFragment;
    private ChannelListFragment channelListFragment;
    private VideoListFragment videoListFragment;
    private FavoritesFragment favoriteFragment;
    private VideoCategoriesFragment videoCategoriesFragment;
    private MusicHomeFragment categoryVideosFragment;

    //no internet views
    private RelativeLayout noInternetLayout;
    private RelativeLayout reloadLayout;
    private ImageView reloadImage;
    private ProgressBar reloadProgress;
    /**
     * Created in initViews. The three add callbacks pass this activity to it as the context for
     * each stored favorite.
     */
    private FavoritesStore favoritesStore;

    //selected video
    private ItemVideo selectedVideo;
    /**
     * Selection held between onVideoSelected and the click_video case of onAdAction, which reads
     * all three values to build the player intent.
     */
    private List<ItemVideo> selectedVideoList;
    private int selectedFlag;

    //content
    private Game selectedGame;
    /**
     * The game, category and channel chosen in their selection callbacks. The matching onAdAction
     * cases read them to fill the detail screen and to tint the toolbar with the item's color.
     */
    private Category selectedCategory;
    private ItemChannel selectedChannel;

    //banner layout
    private LinearLayout bannerLayout;

    /**
     * Called from onBackPressed with two argument sets: (1, 5, 5) when leaving the search screen
     * and (1, 2, 2) on a back press from a root screen that does not exit.
     */
    private void showRateDialog(int noDay, int noLaunchApp, int numberStar) {
        com.d.a.a.g rateDialog = com.d.a.a.g.a(this);
        rateDialog.a(noDay)
                .c(noLaunchApp)
                .b(numberStar);
        rateDialog.a(true);
        rateDialog.a();
        // The body of this callback turns the text it receives into a feedback email. It builds a
        // mailto intent whose subject is the app name and whose body is that text, followed by the
        // installed version name.
        rateDialog.a(new com.d.a.a.c_2() {
            @Override
            public void a(float star, String rateContent) {
                try {
                    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse(
                            "mailto:support@developer.example"));
                    email.putExtra(Intent.EXTRA_SUBJECT, MainActivity.this.getResources().
                            getString(R.string.app_name));
                    String version = "";
                    // If the package lookup fails, the stack trace is printed and the email still
                    // opens, just without a version name.
                    try {
                        PackageInfo pInfo = MainActivity.this.getPackageManager().
                                getPackageInfo(MainActivity.this.getPackageName(), 0);
                        version = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    email.putExtra(Intent.EXTRA_TEXT, rateContent +
                            "\n\n" + "App Version: " + version + " : " + "\n\n");
                    // The outer catch swallows any exception from this block, such as
                    // ActivityNotFoundException when no app handles mailto, so sending feedback
                    // cannot crash the activity.
                    MainActivity.this.startActivity(email);
                } catch (Exception e) {
                }
            }
        }).d();
    }

    /**
     * Starts background playback of one video together with its list. If the service is already
     * running, it only receives the new video through the static startPlayback; the list and flag
     * are not passed in that case. Otherwise, on Android M and later without overlay permission,
     * the settings screen opens and this call ends there. onActivityResult later rebuilds the same
     * intent from the pending fields.
     */
    private void startPlayerService(int mFlag, ItemVideo currentVideo, List<ItemVideo> mListVideo,
                                    String videoId, String playlistId,
                                    String thumbUrl, String title, String description) {
        if (isServiceRunning(Service.class)) {
            Log.e("Service : ", "Already Running!");
            Service.startPlayback(videoId, playlistId, thumbUrl, title, description);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.canDrawOverlays(this)) {
                startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())), START_PLAY_SERVICE);
            } else {
                // The list is copied into an ArrayList because the extra is put as a Serializable,
                // and the List parameter type is not Serializable. mListVideo must be non-null
                // here, since addAll throws on null.
                ArrayList<ItemVideo> listVideoLog = new ArrayList<>();
                listVideoLog.addAll(mListVideo);
                Intent intent = new Intent(this, Service.class);
                intent.putExtra("VID_ID", videoId);
                intent.putExtra("PLAYLIST_ID", playlistId);
                intent.putExtra("THUMB", thumbUrl);
                intent.putExtra("TITLE", title);
                intent.putExtra("AUTHOR", description);
                intent.putExtra("listVideo", listVideoLog);
                intent.putExtra("itemVideo", currentVideo);
                intent.putExtra("flag", mFlag);
                intent.setAction("com.sound.nightcoremusic.action.playingweb");
                startService(intent);
            }
        }
    }

    /**
     * With showBack true, the toolbar shows an up arrow in place of the drawer icon, and taps on
     * it go through drawerToggle to onBackPressed. With false, the drawer indicator comes back.
     */
    private void setToolbarTitle(String mTitle, boolean showBack) {
        if (showBack) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerToggle.setDrawerIndicatorEnabled(false);
        } else {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
        // The toolbar color is reset on every call. Callers that tint it for a game, channel or
        // category must therefore set that color after this method, as onAdAction does.
        toolbar.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * Scans the running services and returns true on the first entry whose fully qualified class
     * name matches serviceClass. It returns false when nothing matches.
     */
    private boolean isServiceRunning(Class<Service> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list, so the result cannot miss the service because
        // of a size cap.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pulls the video id, high-resolution thumbnail, title and channel title out of the video and
     * starts background playback with a null playlist. If there is no high thumbnail, the
     * thumbnail URL is null and no exception is thrown.
     */
    private void playVideo(ItemVideo currentVideo, List<ItemVideo> mListVideo, int mFlag) {
        String videoId = currentVideo.getId().getVideoId();
        String playlistId = null;
        String thumbUrl = currentVideo.getSnippet().getThumbnails().getHigh() == null ? null
                : currentVideo.getSnippet().getThumbnails().getHigh().getUrl();
        String title = currentVideo.getSnippet().getTitle();
        String description = currentVideo.getSnippet().getChannelTitle();
        startPlayerService(mFlag, currentVideo, mListVideo, videoId, playlistId,
                thumbUrl, title, description);
    }

    /**
     * Looks up every view first, because the setup calls at the end use them. The content stays
     * hidden and the spinner visible until the delayed network check in checkInternet decides
     * which layout to show.
     */
    private void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);
        contentLayout = findViewById(R.id.rll_content_main);
        noInternetLayout = findViewById(R.id.rll_fragment_home_no_internet);
        reloadLayout = findViewById(R.id.rll_fragment_home_reload);
        reloadImage = findViewById(R.id.img_fragment_home_reload);
        reloadProgress = findViewById(R.id.pgb_fragment_home_reload);
        contentLayout.setVisibility(View.GONE);
        reloadProgress.setVisibility(View.VISIBLE);
        favoritesStore = new FavoritesStore();
        bannerLayout = findViewById(R.id.lnl_banner);

        //init views
        setupToolbar();
        // Must run after setupToolbar and after bannerLayout is found. It ends in showGamingTab,
        // which uses the action bar, drawerToggle and bannerLayout.
        initFragments();
        // The first connectivity check. The reload listener below repeats the check on each tap of
        // the retry layout.
        checkInternet();
        setReloadListener();
        Config.cc();
    }

    /**
     * Each tap re-runs the full check, including its one-second delay.
     */
    private void setReloadListener() {
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInternet();
            }
        });
    }

    /**
     * Registers the ad callbacks. onAdAction handles the four action names that the selection
     * callbacks pass to AdHelper.showAdForAction, and each case reads the field its selection
     * callback stored just before.
     */
    private void initBannerAds() {
        AdHelper.initAds(this, true, new AdHelper.AdCallback() {
            @Override
            public void onAdClicked() {
                AdHelper.logEvent(MainActivity.this, "click_video");
            }

            @Override
            public void onAdAction(final Activity activity, String adAction, boolean isInterstitial) {
                // An action name matching none of the four cases is ignored.
                switch (adAction) {
                    case "click_video":
                        // Hides the search suggestions before leaving for the player, so they are
                        // not showing when the player activity returns.
                        searchFragment.setKeySearchHidden(true);
                        ArrayList<ItemVideo> listVideoLog = new ArrayList<>();
                        listVideoLog.addAll(selectedVideoList);
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("data", selectedVideo);
                        intent.putExtra("listVideo", listVideoLog);
                        intent.putExtra("flag", selectedFlag);
                        intent.putExtra("num", 1);
                        startActivityForResult(intent, START_VIDEO_ACTIVITY);
                        overridePendingTransition(R.anim.custom_slide_in, R.anim.custom_slide_out);
                        // Stops any background playback after starting the player activity, so the
                        // two do not play at the same time.
                        Intent startIntent = new Intent(MainActivity.this, Service.class);
                        stopService(startIntent);
                        break;
                    case "show_video_game":
                        showGameFragment();
                        // The game screen is shown first and filled afterwards. The toolbar is
                        // tinted last because showGameFragment calls setToolbarTitle, which resets
                        // the color.
                        gameFragment.showGame(selectedGame);
                        toolbar.setBackgroundColor(selectedGame.getColor());
                        break;
                    case "show_video_channel":
                        // The second setIconified call is needed when the query is not empty: the
                        // first call only clears the text, and the second collapses the view.
                        // hideSearchView does the same.
                        searchView.setIconified(true);
                        if (!searchView.isIconified()) {
                            searchView.setIconified(true);
                        }
                        showChannelVideos();
                        channelVideosFragment.showChannel(selectedChannel, "");
                        toolbar.setBackgroundColor(selectedChannel.getColor());
                        break;
                    case "show_category_music":
                        showGameFragment();
                        gameFragment.showCategory(selectedCategory);
                        toolbar.setBackgroundColor(selectedCategory.getColor());
                        break;
                }
            }

            @Override
            public void onUpdateAvailable(AdHelper.UpdateInfo updateInfo) {
                Log.e("UUUUUUUUUUU", "showUpdateScreen: ");
                // The dialog appears only when both conditions hold, for example version 5 with
                // type 1. Version 4 or any other type shows nothing, and both log calls run either
                // way.
                if (updateInfo.getVersion() > 4
                        && updateInfo.getType() == 1) {
                    final UpdateDialog updateDialog = new UpdateDialog(MainActivity.this);
                    updateDialog.setUpdateItem(updateInfo);
                    updateDialog.setListener(MainActivity.this);
                    // The cancel action passed to the dialog depends on whether the update is
                    // forced. The listener method onCancel finishes this activity.
                    if (updateInfo.isForce()) {
                        updateDialog.setCancelAction(1);
                    } else {
                        updateDialog.setCancelAction(2);
                    }
                    updateDialog.show();
                }
                Log.e("xxx", "showUpdateScreen: " + 4);
            }

            @Override
            public void onMoreAppLoaded(ArrayList<AdHelper.MoreAppItem> arrApp) {
                Log.e("UUUUUUUUUUU", "onMoreAppLoaded: ");
            }

            @Override
            public void onBannerReady() {
                // Loads the banner into bannerLayout. The show methods switch that container
                // between VISIBLE and GONE, but they never reload it.
                AdHelper.loadBanner(MainActivity.this, bannerLayout);
            }
        });
    }

    /**
     * Shows the spinner and hides the retry layout. Only when the delayed check finishes does one
     * of the two layouts become visible again.
     */
    private void checkInternet() {
        reloadProgress.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        // The check runs 1000 ms later on the main thread. If the network is down, the no-internet
        // layout and the retry control replace the content; otherwise the content appears and the
        // retry layout stays hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                    noInternetLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadProgress.setVisibility(View.GONE);
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    reloadProgress.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.VISIBLE);
                    Log.e("xxxxx", "checkInternet: ");
                }
            }
        }, 1000);
    }

    /**
     * Installs the toolbar as the action bar and wires the drawer. setToolbarTitle depends on both
     * getSupportActionBar and drawerToggle, so this must run before any show method.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The overridden drawer callbacks only call the superclass, so the toggle keeps its
        // default icon animation and state tracking.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open, R.string.close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }
        };
        // This listener is used only while the drawer indicator is disabled, meaning while a back
        // arrow is shown. The arrow then behaves exactly like the system back key.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Registering the toggle as the drawer listener keeps the icon state in step with the
        // drawer. syncState sets the initial icon.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Long snackbar confirming a favorite was added. Its action button switches straight to the
     * favorites tab.
     */
    private void showFavoriteSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                getResources().getString(R.string.add_to_favorite_success),
                Snackbar.LENGTH_LONG).setAction("SHOW FAVORITE", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFavoriteTab();
            }
        });
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.black_80));
        snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_red_light));
        snackbar.show();
    }

    /**
     * Called by the update dialog through UpdateListener. It closes the whole activity.
     */
    @Override
    public void onCancel() {
        finish();
    }

    /**
     * Opens the store listing for the id found after the last '=' in the update URL. For example,
     * a URL ending in ?id=abc gives the id abc. If the URL has no '=', lastIndexOf returns -1, the
     * substring starts at 0, and the whole URL is used as the id.
     */
    @Override
    public void onUpdate(AdHelper.UpdateInfo updateInfo) {
        String updateUrl = updateInfo.getUrl();
        Uri uri = Uri.parse("market://details?id="
                + updateUrl.substring(updateUrl.lastIndexOf("=") + 1));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The store screen opens as a separate document task and is kept out of this task's back
        // history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // If no app handles the market scheme, the original update URL is opened instead,
        // typically in a browser.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(updateInfo.getUrl())));
        }
    }

    /**
     * Stores the category and an upper-cased title for it, then hands the show_category_music
     * action to AdHelper. onAdAction later shows the category in gameFragment.
     */
    @Override
    public void onCategorySelected(Category category) {
        title = category.getNameGenres().toUpperCase();
        selectedCategory = category;
        AdHelper.showAdForAction(this, "show_category_music");
    }

    /**
     * Same pattern as onCategorySelected, using the game's name as the title and show_video_game
     * as the action.
     */
    @Override
    public void onGameSelected(Game game) {
        title = game.getName();
        selectedGame = game;
        AdHelper.showAdForAction(this, "show_video_game");
    }

    /**
     * Runs the search with the current searchType, copies the key into the search box, hides the
     * key list and closes the keyboard. onTextSelected does the same for a plain string.
     */
    @Override
    public void onKeySearchSelected(KeySearch keySearch) {
        searchFragment.search(keySearch.getKey(), searchType);
        searchEditText.setText(keySearch.getKey());
        searchFragment.setKeySearchHidden(true);
        hideKeyboard();
    }

    /**
     * Unlike the other selections, this opens its screen directly, with no AdHelper call.
     * categoryTitle must be set before showCategoryVideos, which uses it as the toolbar title.
     */
    @Override
    public void onItemCategorySelected(ItemCategory itemCategory) {
        categoryTitle = itemCategory.getSnippetCategories().getTitle();
        categoryVideosFragment.showCategory(itemCategory);
        showCategoryVideos();
    }

    /**
     * The channel title becomes the toolbar title for the channel screen, which onAdAction opens
     * for show_video_channel.
     */
    @Override
    public void onChannelSelected(ItemChannel channel) {
        title = channel.getSnippet().getChannelTitle();
        selectedChannel = channel;
        AdHelper.showAdForAction(this, "show_video_channel");
    }

    /**
     * Stores the video, its list and its flag for the click_video case of onAdAction, which opens
     * the player activity.
     */
    @Override
    public void onVideoSelected(ItemVideo itemVideo, List<ItemVideo> itemVideoList, int flag) {
        selectedVideo = itemVideo;
        selectedVideoList = itemVideoList;
        selectedFlag = flag;
        AdHelper.showAdForAction(this, "click_video");
    }

    @Override
    public void onTextSelected(String key) {
        searchFragment.search(key, searchType);
        searchEditText.setText(key);
        searchFragment.setKeySearchHidden(true);
        hideKeyboard();
    }

    /**
     * Hands the loaded channels to the list fragment and then shows it. onVideosLoaded does the
     * same for videos.
     */
    @Override
    public void onChannelsLoaded(List<ItemChannel> listItemChannel) {
        channelListFragment.setChannels(listItemChannel);
        showChannelList();
    }

    /**
     * Creates every content fragment once, wires this activity in as each one's listener, and adds
     * all eleven to the same container. The fragments are never replaced afterwards, so each one
     * keeps its state while hidden.
     */
    public void initFragments() {
        homeFragment = new GamingFragment();
        homeFragment.setVideoClickListener(this);
        musicFragment = new MusicFragment();
        musicFragment.setListener(this);
        sportFragment = new SportFragment();
        sportFragment.setNavigator(this);
        gameFragment = new GameFragment();
        gameFragment.setCallback(this);
        gameFragment.setFavoriteListener(this);
        searchFragment = new SearchFragment();
        searchFragment.setListener(this);
        channelVideosFragment = new ChannelFragment();
        channelVideosFragment.setVideoClickListener(this);
        channelVideosFragment.setFavoriteListener(this);
        channelListFragment = new ChannelListFragment();
        channelListFragment.setListener(this);
        videoListFragment = new VideoListFragment();
        videoListFragment.setListener(this);
        favoriteFragment = new FavoritesFragment();
        favoriteFragment.setClickListener(this);
        videoCategoriesFragment = new VideoCategoriesFragment();
        videoCategoriesFragment.setListener(this);
        categoryVideosFragment = new MusicHomeFragment();
        categoryVideosFragment.setSeeMoreListener(this);
        // All fragments are added in one transaction. commitAllowingStateLoss lets the commit go
        // through even if the state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.rll_content_main, homeFragment)
                .add(R.id.rll_content_main, musicFragment)
                .add(R.id.rll_content_main, sportFragment)
                .add(R.id.rll_content_main, gameFragment)
                .add(R.id.rll_content_main, searchFragment)
                .add(R.id.rll_content_main, channelVideosFragment)
                .add(R.id.rll_content_main, channelListFragment)
                .add(R.id.rll_content_main, videoListFragment)
                .add(R.id.rll_content_main, favoriteFragment)
                .add(R.id.rll_content_main, videoCategoriesFragment)
                .add(R.id.rll_content_main, categoryVideosFragment)
                .commitAllowingStateLoss();
        // Committed transactions run in order, so this show/hide transaction finds every fragment
        // already added by the one above.
        showGamingTab();
    }

    @Override
    public void onCategoryAdded(Category category) {
        // Each of these three callbacks passes the item to favoritesStore and then shows the
        // favorite snackbar.
        favoritesStore.addCategory(this, category);
        showFavoriteSnackbar();
    }

    @Override
    public void onGameAdded(Game game) {
        favoritesStore.addGame(this, game);
        showFavoriteSnackbar();
    }

    @Override
    public void onChannelAdded(ItemChannel itemChannel) {
        favoritesStore.addChannel(this, itemChannel);
        showFavoriteSnackbar();
    }

    /**
     * Hands the loaded videos to the list fragment and shows it with the app name as the title.
     */
    @Override
    public void onVideosLoaded(List<ItemVideo> listItemVideo) {
        videoListFragment.setVideos(listItemVideo);
        showVideoList();
    }

    /**
     * Gaming is the default root tab. It resets currentTab, navTab and searchType to 0 and
     * screenType to 0, and shows the banner and the search item.
     */
    public void showGamingTab() {
        bannerLayout.setVisibility(View.VISIBLE);
        hideSearchView();
        currentTab = 0;
        searchType = 0;
        screenType = 0;
        navTab = 0;
        // The menu item may not exist yet when this runs from initFragments during onCreate.
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
        }
        setToolbarTitle(getResources().getString(R.string.gaming), false);
        // Every show method builds the same transaction: show one fragment and hide all ten
        // others. A new fragment added in initFragments must also be hidden in each of these
        // methods.
        getSupportFragmentManager()
                .beginTransaction()
                .show(homeFragment)
                .hide(musicFragment)
                .hide(sportFragment)
                .hide(gameFragment)
                .hide(searchFragment)
                .hide(channelVideosFragment)
                .hide(channelListFragment)
                .hide(videoListFragment)
                .hide(favoriteFragment)
                .hide(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Music root tab: currentTab, navTab and searchType all become 1, so later searches use the
     * music scope.
     */
    public void showMusicTab() {
        bannerLayout.setVisibility(View.VISIBLE);
        hideSearchView();
        navTab = 1;
        currentTab = 1;
        searchType = 1;
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
        }
        setToolbarTitle(getResources().getString(R.string.music), false);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .show(musicFragment)
                .hide(sportFragment)
                .hide(gameFragment)
                .hide(searchFragment)
                .hide(channelVideosFragment)
                .hide(channelListFragment)
                .hide(videoListFragment)
                .hide(favoriteFragment)
                .hide(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Sport root tab: currentTab, navTab and searchType all become 2.
     */
    public void showSportTab() {
        bannerLayout.setVisibility(View.VISIBLE);
        hideSearchView();
        navTab = 2;
        currentTab = 2;
        searchType = 2;
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
        }
        setToolbarTitle(getResources().getString(R.string.sport), false);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .hide(musicFragment)
                .show(sportFragment)
                .hide(gameFragment)
                .hide(searchFragment)
                .hide(channelVideosFragment)
                .hide(channelListFragment)
                .hide(videoListFragment)
                .hide(favoriteFragment)
                .hide(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Favorites root tab. searchType is left unchanged, so a search started from here uses the
     * scope of the last gaming, music or sport tab.
     */
    public void showFavoriteTab() {
        bannerLayout.setVisibility(View.VISIBLE);
        hideSearchView();
        navTab = 3;
        // currentTab is 4 while navTab is 3, which are the codes onBackPressed expects for
        // favorites in each field.
        currentTab = 4;
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
        }
        setToolbarTitle(getResources().getString(R.string.favorite), false);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .hide(musicFragment)
                .hide(sportFragment)
                .hide(gameFragment)
                .hide(searchFragment)
                .hide(channelVideosFragment)
                .hide(channelListFragment)
                .hide(videoListFragment)
                .show(favoriteFragment)
                .hide(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Video-categories root tab: currentTab and navTab become 5, and searchType is unchanged.
     */
    public void showOtherTab() {
        bannerLayout.setVisibility(View.VISIBLE);
        hideSearchView();
        navTab = 5;
        currentTab = 5;
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
        }
        setToolbarTitle(getResources().getString(R.string.video_categories), false);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .hide(musicFragment)
                .hide(sportFragment)
                .hide(gameFragment)
                .hide(searchFragment)
                .hide(channelVideosFragment)
                .hide(channelListFragment)
                .hide(videoListFragment)
                .hide(favoriteFragment)
                .show(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Detail screen for a game or a music category. It hides the banner and the search item and
     * shows a back arrow titled with the title field, so the selection callback must set title
     * first.
     */
    public void showGameFragment() {
        bannerLayout.setVisibility(View.GONE);
        hideSearchView();
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }
        screenType = 1;
        setToolbarTitle(title, true);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .hide(musicFragment)
                .hide(sportFragment)
                .show(gameFragment)
                .hide(searchFragment)
                .hide(channelVideosFragment)
                .hide(channelListFragment)
                .hide(videoListFragment)
                .hide(favoriteFragment)
                .hide(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Opened when the search icon is tapped. It does not call hideSearchView, because the search
     * view is being expanded. navTab is left alone so that back can return to the drawer tab.
     */
    public void showSearchTab() {
        bannerLayout.setVisibility(View.VISIBLE);
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
        }
        currentTab = 3;
        setToolbarTitle(getResources().getString(R.string.search), true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .hide(musicFragment)
                .hide(sportFragment)
                .hide(gameFragment)
                .show(searchFragment)
                .hide(channelVideosFragment)
                .hide(channelListFragment)
                .hide(videoListFragment)
                .hide(favoriteFragment)
                .hide(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Channel detail screen with the back arrow and no banner. Back returns according to
     * currentTab, which this method leaves unchanged.
     */
    public void showChannelVideos() {
        bannerLayout.setVisibility(View.GONE);
        hideSearchView();
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }
        screenType = 2;
        setToolbarTitle(title, true);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .hide(musicFragment)
                .hide(sportFragment)
                .hide(gameFragment)
                .hide(searchFragment)
                .show(channelVideosFragment)
                .hide(channelListFragment)
                .hide(videoListFragment)
                .hide(favoriteFragment)
                .hide(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Channel list screen. It keeps the banner but hides the search item, and its title comes from
     * resources instead of the title field.
     */
    public void showChannelList() {
        bannerLayout.setVisibility(View.VISIBLE);
        hideSearchView();
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }
        screenType = 2;
        setToolbarTitle(getResources().getString(R.string.channels), true);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .hide(musicFragment)
                .hide(sportFragment)
                .hide(gameFragment)
                .hide(searchFragment)
                .hide(channelVideosFragment)
                .show(channelListFragment)
                .hide(videoListFragment)
                .hide(favoriteFragment)
                .hide(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Video list screen, titled with the app name. Like the channel list, it leaves currentTab
     * unchanged for onBackPressed.
     */
    public void showVideoList() {
        bannerLayout.setVisibility(View.VISIBLE);
        hideSearchView();
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }
        screenType = 2;
        setToolbarTitle(getResources().getString(R.string.app_name), true);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .hide(musicFragment)
                .hide(sportFragment)
                .hide(gameFragment)
                .hide(searchFragment)
                .hide(channelVideosFragment)
                .hide(channelListFragment)
                .show(videoListFragment)
                .hide(favoriteFragment)
                .hide(videoCategoriesFragment)
                .hide(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Videos of one category. It sets currentTab and navTab to 6 so that screens opened from here,
     * and search, return to it.
     */
    public void showCategoryVideos() {
        bannerLayout.setVisibility(View.VISIBLE);
        hideSearchView();
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
        }
        currentTab = 6;
        navTab = 6;
        // Shows a back arrow. onBackPressed maps that back press to showOtherTab, the categories
        // list.
        setToolbarTitle(categoryTitle, true);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(homeFragment)
                .hide(musicFragment)
                .hide(sportFragment)
                .hide(gameFragment)
                .hide(searchFragment)
                .hide(channelVideosFragment)
                .hide(channelListFragment)
                .hide(videoListFragment)
                .hide(favoriteFragment)
                .hide(videoCategoriesFragment)
                .show(categoryVideosFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Collapses the search view if the menu has been created. The view is null before
     * onCreateOptionsMenu.
     */
    public void hideSearchView() {
        if (searchView != null) {
            // When the query has text, the first call only clears it; the second call then
            // collapses the view.
            searchView.setIconified(true);
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
            }
        }
    }

    /**
     * Hides the soft keyboard for the focused view. When nothing has focus, a new View is used so
     * that getWindowToken is never called on null.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * Handles two results. From the player, RESULT_OK may open a channel, and both RESULT_OK and
     * RESULT_CANCELED with data then continue the video in the background. From the overlay
     * settings, the background service starts if the permission is now granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == START_VIDEO_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The player returns the channel id and name. The channel screen is then loaded by
                // id with a null channel object, and execution falls through to background
                // playback with the same data.
                String channelId = data.getStringExtra("channelId");
                title = data.getStringExtra("name");
                searchView.setIconified(true);
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                showChannelVideos();
                channelVideosFragment.showChannel(null, channelId);
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel without data ends here. With data, the cancel skips the channel step
                // and goes straight to background playback.
                if (data == null) {
                    return;
                }
            } else {
                return;
            }
            //process play background
            currentVideo = (ItemVideo) data.getSerializableExtra("itemVideo");
            // These three values become the pending playback. If startPlayerService has to ask for
            // the overlay permission, the settings result below reuses them.
            videoListFromIntent = (List<ItemVideo>) data.getSerializableExtra("listVideo");
            currentFlag = data.getIntExtra("flag", 1);
            playVideo(currentVideo, videoListFromIntent, currentFlag);
        } else if (requestCode == START_PLAY_SERVICE) {
            // If the permission is still missing, only a toast is shown and nothing plays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "" + getResources().getString(R.string.allow_draw),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Builds the same intent as startPlayerService from the pending fields.
                // currentVideo and videoListFromIntent must be non-null here; they are restored in
                // onCreate if the activity was recreated meanwhile.
                ArrayList<ItemVideo> listVideo = new ArrayList<>();
                listVideo.addAll(videoListFromIntent);
                String thumbUrl = currentVideo.getSnippet().getThumbnails().getHigh() == null ? null
                        : currentVideo.getSnippet().getThumbnails().getHigh().getUrl();
                String title = currentVideo.getSnippet().getTitle();
                String description = currentVideo.getSnippet().getChannelTitle();
                Intent intentPlayService = new Intent(this, Service.class);
                intentPlayService.putExtra("VID_ID", currentVideo.getId().getVideoId());
                intentPlayService.putExtra("PLAYLIST_ID", "");
                intentPlayService.putExtra("THUMB", thumbUrl);
                intentPlayService.putExtra("TITLE", title);
                intentPlayService.putExtra("AUTHOR", description);
                intentPlayService.putExtra("listVideo", listVideo);
                intentPlayService.putExtra("itemVideo", currentVideo);
                intentPlayService.putExtra("flag", currentFlag);
                intentPlayService.setAction("com.sound.nightcoremusic.action.playingweb");
                startService(intentPlayService);
            }
        }
    }

    /**
     * Back presses are handled in priority order: an expanded search view, then an open drawer,
     * then each detail screen mapped back through currentTab or navTab, and finally a root screen,
     * where two presses within DOUBLE_BACK_INTERVAL exit.
     */
    @Override
    public void onBackPressed() {
        // searchView is set in onCreateOptionsMenu, so this line depends on the menu having been
        // created.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            searchFragment.setKeySearchHidden(true);
        } else {
            // Fragment isVisible is false for hidden fragments, so at most one of the detail
            // branches below matches.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else if (gameFragment.isVisible()) {
                // Game screen: the codes 0, 1, 2 and 4 return to gaming, music, sport and
                // favorites. Other codes match no branch.
                if (currentTab == 0) {
                    showGamingTab();
                } else if (currentTab == 1) {
                    showMusicTab();
                } else if (currentTab == 2) {
                    showSportTab();
                } else if (currentTab == 4) {
                    showFavoriteTab();
                }
            } else if (channelVideosFragment.isVisible()) {
                // Channel screen: it can be opened from search (3) and from category videos (6) as
                // well as from the root tabs.
                if (currentTab == 0) {
                    showGamingTab();
                } else if (currentTab == 3) {
                    showSearchTab();
                } else if (currentTab == 1) {
                    showMusicTab();
                } else if (currentTab == 2) {
                    showSportTab();
                } else if (currentTab == 4) {
                    showFavoriteTab();
                } else if (currentTab == 6) {
                    showCategoryVideos();
                }
                Log.e("xxx", "onBackPressed: " + currentTab);
            } else if (searchFragment.isVisible()) {
                // Leaving search collapses the view, hides the key list and returns by navTab
                // rather than currentTab, because showSearchTab overwrote currentTab with 3.
                searchView.setIconified(true);
                searchFragment.setKeySearchHidden(true);
                if (navTab == 0) {
                    showGamingTab();
                } else if (navTab == 1) {
                    showMusicTab();
                } else if (navTab == 2) {
                    showSportTab();
                } else if (navTab == 3) {
                    showFavoriteTab();
                } else if (navTab == 5) {
                    showOtherTab();
                } else if (navTab == 6) {
                    showCategoryVideos();
                }
                // After returning from search, the rating dialog code runs with the thresholds 1,
                // 5, 5.
                showRateDialog(1, 5, 5);
            } else if (videoListFragment.isVisible()) {
                if (currentTab == 0) {
                    showGamingTab();
                } else if (currentTab == 3) {
                    showSearchTab();
                } else if (currentTab == 1) {
                    showMusicTab();
                } else if (currentTab == 2) {
                    showSportTab();
                } else if (currentTab == 5) {
                    showOtherTab();
                } else if (currentTab == 4) {
                    showFavoriteTab();
                } else if (currentTab == 6) {
                    showCategoryVideos();
                }
            } else if (channelListFragment.isVisible()) {
                if (currentTab == 0) {
                    showGamingTab();
                } else if (currentTab == 3) {
                    showSearchTab();
                } else if (currentTab == 1) {
                    showMusicTab();
                } else if (currentTab == 2) {
                    showSportTab();
                } else if (currentTab == 5) {
                    showOtherTab();
                } else if (currentTab == 4) {
                    showFavoriteTab();
                } else if (currentTab == 6) {
                    showCategoryVideos();
                }
            } else if (categoryVideosFragment.isVisible()) {
                // Category videos always come from the categories tab, so no code is checked here.
                showOtherTab();
            } else {
                // Root screen: example with DOUBLE_BACK_INTERVAL 2000. A press at t=10000 ms
                // records 10000. A press at 11500 ms passes because 12000 > 11500, and the
                // activity finishes. A press at 12500 ms fails, so the dialog and toast repeat and
                // 12500 is recorded.
                if (lastBackPressTime + DOUBLE_BACK_INTERVAL > System.currentTimeMillis()) {
                    super.onBackPressed();
                    return;
                }
                // The first press only shows the rating dialog and the exit toast.
                // lastBackPressTime starts at 0, so that first press can never exit.
                showRateDialog(1, 2, 2);
                showExitToast();
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: initFragments adds every fragment anew, with its
        // listeners, on each create.
        super.onCreate(null);
        // Restores the pending playback saved in onSaveInstanceState, so a return from the overlay
        // settings after recreation still has a video to start.
        if (savedInstanceState != null) {
            currentVideo = (ItemVideo) savedInstanceState.getSerializable("itemVideo");
            videoListFromIntent = (List<ItemVideo>) savedInstanceState.getSerializable("listVideo");
            currentFlag = savedInstanceState.getInt("flag");
        }
        // The layout must be set before initViews looks up its views. The ads start after the
        // views, because the banner callback writes into bannerLayout.
        setContentView(R.layout.activity_main);
        initViews();
        initBannerAds();
    }

    /**
     * Keeps the video waiting for the overlay permission, in case the activity is recreated while
     * the settings screen is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The cast assumes the pending list is an ArrayList or null. The video result supplies it
        // through getSerializableExtra.
        super.onSaveInstanceState(outState);
        outState.putSerializable("itemVideo", currentVideo);
        outState.putSerializable("listVideo", (ArrayList<ItemVideo>) videoListFromIntent);
        outState.putInt("flag", currentFlag);
    }

    /**
     * Inflates the action menu and configures the search view: tapping the icon opens the search
     * screen, typing filters the key list, and submitting runs a search in the current searchType.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mn_action, menu);
        // This assignment is what makes the null checks in the show methods pass from now on.
        searchMenuItem = menu.findItem(R.id.mn_search);
        if (searchMenuItem != null) {
            SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
            mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    return false;
                }
            });
            // Tapping the search icon switches to the search screen and shows the key suggestions.
            // Closing the view or selecting a key hides them again.
            mSearchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSearchTab();
                    searchFragment.setKeySearchHidden(false);
                }
            });
            searchView = mSearchView;
            // search_src_text and search_plate are the support SearchView's own inner views. They
            // are restyled here: a custom field background, gray hint, dark text and a transparent
            // plate.
            searchEditText = searchView.findViewById(R.id.search_src_text);
            searchEditText.setBackground(getResources().getDrawable(R.drawable.custom_bg_edt));
            searchEditText.setHint("" + getResources().getString(R.string.search));
            searchEditText.setHintTextColor(getResources().getColor(R.color.gray));
            searchEditText.setTextColor(getResources().getColor(R.color.dark_gray));
            View searchPlate = searchView.findViewById(R.id.search_plate);
            searchPlate.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            // Returning true from onQueryTextChange marks the change as handled. The null check
            // covers text events that arrive before searchFragment exists.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    if (searchFragment == null) {
                        return false;
                    }
                    searchFragment.filterKeySearch(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // An empty submission shows a toast and does not search. Returning false
                    // leaves further submit handling to SearchView.
                    if (query.isEmpty()) {
                        Toast.makeText(MainActivity.this,
                                "" + getResources().getString(R.string.plz_enter_data),
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        searchFragment.search(query, searchType);
                    }
                    return false;
                }
            });
            // This close listener hides the key suggestions and returns false, so SearchView still
            // collapses itself.
            mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    Log.e("xxx", "onClose: ");
                    searchFragment.setKeySearchHidden(true);
                    return false;
                }
            });
            // Attaches this activity's searchable configuration from the SearchManager to the
            // view.
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        return true;
    }

    /**
     * Releases the ads before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        AdHelper.destroyAds();
        super.onDestroy();
    }

    /**
     * Drawer selection. The five tab items check themselves and switch tabs; rate and share start
     * other apps. Every known item then closes the drawer. An unknown id returns early and leaves
     * the drawer open.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Clearing the check first means that only the case branches, for the five tab items, mark
        // an item as checked.
        if (item.isChecked()) {
            item.setChecked(false);
        }
        switch (item.getItemId()) {
            case R.id.mn_gaming:
                item.setChecked(true);
                showGamingTab();
                break;
            case R.id.mn_music:
                item.setChecked(true);
                showMusicTab();
                break;
            case R.id.mn_sport:
                item.setChecked(true);
                showSportTab();
                break;
            case R.id.mn_favorite:
                item.setChecked(true);
                showFavoriteTab();
                break;
            case R.id.mn_other:
                item.setChecked(true);
                showOtherTab();
                break;
            case R.id.mn_rate_app:
                // Opens this app's own store listing as its own document task, kept out of
                // history.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If no app handles the market scheme, the web listing is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.mn_share_app:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                // The chooser opens only if some app can handle a text share, so the activity
                // never throws ActivityNotFoundException here.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(sendIntent, "Share app"));
                }
                break;
            default:
                return true;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Pauses the ads before the activity pauses; onResume resumes them before the activity
     * resumes.
     */
    @Override
    protected void onPause() {
        AdHelper.pauseAds();
        super.onPause();
    }

    @Override
    protected void onResume() {
        AdHelper.resumeAds();
        super.onResume();
    }

    /**
     * Custom long toast asking for a second back press to exit. It uses its own layout instead of
     * the default toast view.
     */
    public void showExitToast() {
        View layout = getLayoutInflater().inflate(R.layout.custom_toast_item, null);
        TextView txtMes = layout.findViewById(R.id.txt_toast);
        txtMes.setText(getResources().getString(R.string.press_to_exit));
        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        // Centered horizontally, 150 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
        toast.show();
    }
}
