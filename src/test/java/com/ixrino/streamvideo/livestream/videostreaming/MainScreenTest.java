/*
 * Exercises MainActivity as a whole: the drawer tabs and their titles, the search box, the offline
 * reload screen and recreation. It also covers back navigation and the double press that exits,
 * the rate, share and feedback intents, the favourites snackbar, the update dialog fed from
 * AdHelper.pendingUpdate, and the loading dialog. Each test launches the activity itself, mostly
 * through launch. It then reads started intents from the activity's shadow, toasts from
 * ShadowToast and dialogs from ShadowDialog. The clock is set before each test, and the private
 * helpers search view trees for a text or a widget type.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import android.app.Dialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrino.streamvideo.livestream.videostreaming.dialog.LoadingDialog;
import com.ixrino.streamvideo.livestream.videostreaming.dialog.UpdateDialog;
import com.ixrino.streamvideo.livestream.videostreaming.fragment.FavoritesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment.HomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GameFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.GamingFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.SearchFragment;
import com.ixrino.streamvideo.livestream.videostreaming.fragment2.VideoCategoriesFragment;
import com.ixrino.streamvideo.livestream.videostreaming.j.MusicFragment;
import com.ixrino.streamvideo.livestream.videostreaming.screens.MainActivity;
import com.ixrino.streamvideo.livestream.videostreaming.screens.VideoPlayerActivity;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportFragment;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportHomeFragment;
import com.ixrino.streamvideo.livestream.videostreaming.utils.AdHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// MainActivity (the double back press) and the rate prompt (its day count) read
// System.currentTimeMillis. Robolectric puts that call on its own clock, which idle() and
// ShadowSystemClock advance, only in instrumented classes, and app classes are not instrumented
// by default.
@Config(instrumentedPackages = {"com.ixrino.streamvideo.livestream.videostreaming.screens", "com.d.a.a"})
public class MainScreenTest extends AppTestBase {

    /**
     * Robolectric's clock starts near 0, which no device shows: start it at a real date, so the
     * first back press is not taken as one within two seconds of "time 0".
     */
    @Before
    public void startClockAtARealDate() {
        // Runs before every test, so the two-second back window and the rate prompt's day count
        // both measure from one known start.
        SystemClock.setCurrentTimeMillis(1714557600000L);
    }

    @Test
    public void drawerOpensEachTabWithItsTitle() {
        launch();
        assertEquals("Gaming", toolbarTitle());
        selectDrawerItem(R.id.mn_music);
        assertTab("Music", MusicFragment.class);
        selectDrawerItem(R.id.mn_sport);
        assertTab("Sport", SportFragment.class);
        selectDrawerItem(R.id.mn_favorite);
        assertTab("Favorite", FavoritesFragment.class);
        selectDrawerItem(R.id.mn_other);
        assertTab("Video Categories", VideoCategoriesFragment.class);
        selectDrawerItem(R.id.mn_gaming);
        assertTab("Gaming", GamingFragment.class);
    }

    @Test
    public void searchBoxOpensSearchScreenAndEmptySubmitShowsToast() {
        launch();
        SearchView search = searchBox();
        // Tapping the collapsed box's search button opens the Search tab before any query is
        // typed.
        tap(search.findViewById(R.id.search_button));
        assertTab("Search", SearchFragment.class);
        // The SearchView itself never hands an empty query to its listener, so the submit goes
        // to the listener MainActivity set on it.
        SearchView.OnQueryTextListener listener = ReflectionHelpers.getField(search, "mOnQueryChangeListener");
        listener.onQueryTextSubmit("");
        assertEquals("Please enter something to search", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkReloadScreenShowsAndTapOnItChecksAgain() {
        setOnline(RuntimeEnvironment.getApplication(), false);
        // The activity is built directly rather than through launch, with the network already off,
        // so its first connection check finds none.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1100 ms of clock pass before the reload screen is checked, the same wait used after
        // recreate further down.
        idle(1100);
        View reload = activity.findViewById(R.id.rll_fragment_home_reload);
        assertTrue(reload.isShown());
        assertFalse(activity.findViewById(R.id.rll_content_main).isShown());

        setOnline(activity, true);
        tap(reload);
        // The tap hides the reload screen at once; the content shows only after a further 1000 ms
        // of clock.
        assertFalse(reload.isShown());
        idle(1000);
        assertTrue(activity.findViewById(R.id.rll_content_main).isShown());
        // The progress view is read from MainActivity's private reloadProgress field; once the
        // content shows, it and the no-internet view must both be hidden.
        assertFalse(ReflectionHelpers.<View>getField(activity, "reloadProgress").isShown());
        assertFalse(activity.findViewById(R.id.rll_fragment_home_no_internet).isShown());
    }

    @Test
    public void recreatedActivityHoldsOneSetOfScreensWhoseRowsStillOpenTheirVideo() {
        launch();
        int fragments = activity.getSupportFragmentManager().getFragments().size();
        activity = activityController.recreate().get();
        idle(1100);
        // An equal fragment count shows that the recreated activity reused the restored fragments
        // instead of adding a second set.
        assertEquals(fragments, activity.getSupportFragmentManager().getFragments().size());
        selectDrawerItem(R.id.mn_sport);
        // A tap on a Sport row of the recreated activity must still reach VideoPlayerActivity, so
        // row listeners have to work from the new activity.
        tapRow((RecyclerView) view(SportHomeFragment.class, R.id.rcv_fragment_music_home), 0);
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void backFromDetailScreenReturnsToTheTabItCameFrom() {
        launch();
        selectDrawerItem(R.id.mn_music);
        tapRow((RecyclerView) view(HomeFragment.class, R.id.rcv_music_category), 0);
        // Music's first genre opens GameFragment titled POP; back must return to Music, not to the
        // Gaming start tab.
        assertTab("POP", GameFragment.class);
        activity.onBackPressed();
        idle(100);
        assertTab("Music", MusicFragment.class);
    }

    @Test
    public void backTwiceOnRootTabExitsTheFirstTimeWithTheExitToast() {
        launch();
        activity.onBackPressed();
        assertEquals("Press back again to exit", latestToastText());
        assertFalse(activity.isFinishing());
        // 1500 ms is inside the exit window, so the second press finishes the activity; the test
        // further down shows that 2500 ms is outside it.
        idle(1500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAppAndShareAppSendTheirIntents() {
        launch();
        selectDrawerItem(R.id.mn_rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store app's market URI built from this package name.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        // A device with an app that takes plain-text shares.
        addHandler(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        selectDrawerItem(R.id.mn_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text is the store page
        // URL for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void addedFavouriteShowsSnackbarWhoseActionOpensFavoriteTab() {
        launch();
        selectDrawerItem(R.id.mn_music);
        tapRow((RecyclerView) view(HomeFragment.class, R.id.rcv_music_category), 0);
        tap(view(GameFragment.class, R.id.img_add_to_favorite));
        View decor = activity.getWindow().getDecorView();
        // The snackbar lives in the window's decor view rather than in a fragment, so its text and
        // action are found by searching the whole window.
        assertNotNull(withText(decor, "Added to favorites"));
        tap(withText(decor, "SHOW FAVORITE"));
        assertTab("Favorite", FavoritesFragment.class);
        // The POP genre stored by the tap is the only row in the favourites' genre list.
        assertEquals("[POP]", rows((RecyclerView) view(FavoritesFragment.class, R.id.rcv_fragment_favorite_category)).toString());
    }

    @Test
    public void updateRecordShowsUpdateDialogWhoseUpdateOpensStorePage() {
        // By the tests in this class, a dialog shows only when the first value is above 4 and the
        // second is 1; the boolean decides whether cancel closes the app.
        AdHelper.pendingUpdate = new AdHelper.UpdateInfo(5, 1, false,
                "https://play.google.com/store/apps/details?id=com.example.newer");
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.txt_update));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The https store URL becomes a market URI that keeps its id parameter, and the update tap
        // also dismisses the dialog.
        assertEquals("market://details?id=com.example.newer", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelOnForcedUpdateClosesTheApp() {
        AdHelper.pendingUpdate = new AdHelper.UpdateInfo(5, 1, true,
                "https://play.google.com/store/apps/details?id=com.example.newer");
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.txt_cancel));
        assertFalse(dialog.isShowing());
        // With the boolean true, cancel closes both the dialog and the app.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        launch();
        // setMessage returns the dialog, so it is built and labelled in one expression; the shown
        // text is read back from dialog_loading_content.
        LoadingDialog loading = new LoadingDialog(activity, 0).setMessage("Loading videos");
        loading.show();
        idle(100);
        assertTrue(loading.isShowing());
        assertEquals("Loading videos",
                ((TextView) loading.findViewById(R.id.dialog_loading_content)).getText().toString());
    }

    // ---- rules and branches the jobs rest on ----

    @Test
    public void secondBackPressAfterTwoSecondsOnlyWarnsAgain() {
        launch();
        activity.onBackPressed();
        // 2500 ms is past the window, so the next press only warns again; ShadowToast is reset
        // first so the toast checked belongs to this press and not the first one.
        idle(2500);
        ShadowToast.reset();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit", latestToastText());
        idle(1500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyUpdateRecordsAboveVersionFourOfTypeOneShowAndOptionalCancelKeepsTheApp() {
        // launch runs three times in this test; each of the first two records fails one condition,
        // so no dialog exists before the third.
        AdHelper.pendingUpdate = new AdHelper.UpdateInfo(4, 1, true, "https://example.com/?id=a");
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        AdHelper.pendingUpdate = new AdHelper.UpdateInfo(5, 2, true, "https://example.com/?id=a");
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        AdHelper.pendingUpdate = new AdHelper.UpdateInfo(5, 1, false, "https://example.com/?id=a");
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.txt_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAStoreAppRateAndUpdateOpenTheStorePageInTheBrowser() {
        String updateUrl = "https://play.google.com/store/apps/details?id=com.example.newer";
        AdHelper.pendingUpdate = new AdHelper.UpdateInfo(5, 1, false, updateUrl);
        launch();
        // A device with a browser but no store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The rate fallback uses http with this package's id, while the update fallback is the
        // record's https URL unchanged.
        String rateUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl)));
        addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));

        selectDrawerItem(R.id.mn_rate_app);
        assertEquals(rateUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_update));
        assertEquals(updateUrl, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backFromSearchReturnsToTheTabSearchWasOpenedOn() {
        launch();
        selectDrawerItem(R.id.mn_favorite);
        tap(searchBox().findViewById(R.id.search_button));
        assertTab("Search", SearchFragment.class);
        activity.onBackPressed();
        idle(100);
        // The first back press only collapses the search box and leaves the Search tab up; the
        // second returns to Favorite, the tab search was opened from.
        assertTrue(searchBox().isIconified());
        assertTab("Search", SearchFragment.class);
        activity.onBackPressed();
        idle(100);
        assertTab("Favorite", FavoritesFragment.class);
    }

    // ---- helpers ----

    @Test
    public void lowRatingInThePromptSendsTheFeedbackMail() {
        launch();
        activity.onBackPressed();
        // The first back press does not bring up the rate prompt; after two days of clock have
        // passed, the next press does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        activity.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        View content = prompt.getWindow().getDecorView();
        find(content, RatingBar.class).setRating(1);
        find(content, EditText.class).setText("Streams keep buffering");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The feedback goes out as a SENDTO mail with the app name as subject and the typed text
        // at the start of its body.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@developer.example", mail.getDataString());
        assertEquals("Live Video Stream", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Streams keep buffering"));
    }

    /**
     * Installs an app that handles the intent.
     */
    private void addHandler(Intent intent) {
        // A ResolveInfo carrying an ActivityInfo is enough for the shadow package manager to
        // report the intent as handled by that app.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.handler";
        handler.activityInfo.name = "com.example.handler.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    private void assertTab(String title, Class<? extends Fragment> shown) {
        assertEquals(title, toolbarTitle());
        // isVisible needs the fragment added, not hidden, and its view attached and visible, so a
        // tab switch that left the old fragment showing fails here.
        assertTrue(shown.getSimpleName() + " shown", fragment(shown).isVisible());
    }

    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; otherwise it returns the text gathered from the
        // toast's view, because the message is read through that view.
        return toast == null ? null : texts(toast.getView(), new StringBuilder()).toString();
    }

    private static View withText(View view, String text) {
        // Only shown views match, so hidden copies of the same text are skipped; contentEquals
        // compares against the CharSequence, so styled text matches as well.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order: the first match wins, and null means no shown
            // view carries the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // The root itself is checked first, then its children depth-first; the first widget of the
        // type is returned, or null if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
