/*
 * Base for the Robolectric tests that drive the whole app. Before each test it points ApiConfig at
 * ApiServer's URLs, clears ApiFactory's cached instance and drops any pending update. launch
 * starts MainActivity and marks the network online. Tests then move Robolectric's paused main
 * looper by hand through idle, waitFor and the row helpers; these sleep between steps so replies
 * coming in from outside the looper can arrive. The view helpers read the texts on screen and
 * search for fragments down through child fragment managers.
 */
package com.ixrino.streamvideo.livestream.videostreaming;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.api.ApiConfig;
import com.ixrino.streamvideo.livestream.videostreaming.api.ApiFactory;
import com.ixrino.streamvideo.livestream.videostreaming.screens.MainActivity;
import com.ixrino.streamvideo.livestream.videostreaming.utils.AdHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stubs.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher activity against the API stand-in, with helpers to wait for its
 * replies and to read and tap what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set by launch; null in tests that never call it.
     */
    protected MainActivity activity;
    protected ActivityController<MainActivity> activityController;

    @Before
    public void pointAtStandIn() {
        // baseUrl and suggestUrl are static, so every test sets them again. That is also why the
        // change apiUnreachable makes lasts only until the next test begins.
        ApiConfig.baseUrl = ApiServer.youtubeBase();
        ApiConfig.suggestUrl = ApiServer.start();
        // Clears the static apiInstance field, so an instance cached by an earlier test is not
        // reused with old URLs.
        ReflectionHelpers.setStaticField(ApiFactory.class, "apiInstance", null);
        // A test that wants an update reported must set pendingUpdate after this method and before
        // initAds runs.
        AdHelper.pendingUpdate = null;
    }

    /**
     * Points the app's API at a closed port of this machine, so that every request fails as it
     * does on a device that lost its connection.
     */
    protected static void apiUnreachable() {
        // Port 0 lets the system pick a free port. The socket closes when the try block ends, so
        // nothing listens on that port afterwards and connections are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ApiConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/youtube/v3/";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ReflectionHelpers.setStaticField(ApiFactory.class, "apiInstance", null);
    }

    /**
     * Closes the app at once, then lets the replies still on their way arrive.
     */
    protected void closeBeforeReplies() throws InterruptedException {
        // pause, stop and destroy are called in the order the activity lifecycle runs them.
        activityController.pause().stop().destroy();
        // 20 rounds of a 50 ms sleep and 100 ms of looper time give about one second of wall time
        // and two seconds of looper time for late replies to reach the destroyed activity.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle(100);
        }
    }

    /**
     * Starts MainActivity online and runs its one-second connectivity check.
     */
    protected MainActivity launch() {
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        activity = activityController.get();
        setOnline(activity, true);
        // 1100 ms is just over the one second of the check, so it has run once by the time launch
        // returns.
        idle(1100);
        return activity;
    }

    /**
     * The host's networks carry no type name, which NetworkUtils reads: name them, and connect or
     * disconnect them all.
     */
    protected static void setOnline(Context context, boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            // Names each network by its type only, so every network that is not Wi-Fi is named
            // MOBILE.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            ((ShadowNetworkInfo) shadowOf(info)).setConnectionStatus(online);
        }
    }

    protected static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper in small steps, letting the stand-in's replies arrive, until the
     * condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            // 300 rounds of 50 ms of looper time and a 10 ms sleep allow up to 15 s of looper
            // time, and about 3 s of wall time, before the test fails.
            for (int i = 0; i < 300; i++) {
                if (condition.call()) {
                    return;
                }
                idle(50);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // A condition that throws fails the test at once rather than being tried again.
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /**
     * Waits until the list shows at least one row, then returns the texts of its rows.
     */
    protected static List<String> rows(final RecyclerView list) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown also requires every ancestor to be visible, so rows in a hidden list do
                // not count.
                return list.isShown() && list.getChildCount() > 0;
            }
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i), new StringBuilder()).toString());
        }
        return rows;
    }

    /**
     * Runs the main looper until the rows the list shows (none while it is hidden) meet the
     * condition, and returns them; if they never do, returns what it shows then, for the caller's
     * assertion to report.
     */
    protected static List<String> rowsWhen(final RecyclerView list, final Predicate<List<String>> condition) {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return condition.test(shownRows(list));
                }
            });
        } catch (AssertionError timedOut) {
            // reported by the caller's assertion on the rows returned below
        }
        return shownRows(list);
    }

    /**
     * The texts of the rows the list shows now; none while it is hidden.
     */
    protected static List<String> shownRows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i), new StringBuilder()).toString());
        }
        return rows;
    }

    /**
     * Picks a drawer item as the NavigationView hands it to the activity.
     */
    protected void selectDrawerItem(int itemId) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Calls the activity's listener directly instead of clicking, so the drawer does not need
        // to be open.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        idle(100);
    }

    /**
     * The search box of the toolbar's options menu.
     */
    protected SearchView searchBox() {
        // The looper runs first so that pending menu work is done before the item is looked up.
        idle(100);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.mn_search).getActionView();
    }

    /**
     * Presses back and lets the screen change it commits take effect.
     */
    protected void back() {
        activity.onBackPressed();
        idle(100);
    }

    /**
     * The shown texts of a view and its children, joined by " | ".
     */
    protected static StringBuilder texts(View view, StringBuilder out) {
        // Example: a row holding a badge, a title and a channel name gives "LIVE | title | channel
        // name". Only the TextView's own visibility is checked, so texts under a hidden parent
        // group are still read.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Taps row i of a list once its rows are shown.
     */
    protected static void tapRow(RecyclerView list, int i) {
        // rows waits until the list has children, so getChildAt(i) refers to a laid-out child.
        // Note that i counts shown children, not adapter positions.
        rows(list);
        list.getChildAt(i).performClick();
        idle(100);
    }

    protected static void tap(View view) {
        view.performClick();
        idle(100);
    }

    protected String toolbarTitle() {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * The fragment of that class, searched in the activity and in every child fragment manager.
     */
    protected <T extends Fragment> T fragment(Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            fail("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // The search is depth-first: each fragment is tested before its children, and the
            // first exact class match wins, so subclasses never match.
            if (f.getClass() == type) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * A view of the given fragment's layout.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(Class<? extends Fragment> type, int id) {
        // getView is null until the fragment's view exists. The cast to V is unchecked, so a wrong
        // type fails only where the result is used.
        return (V) fragment(type).getView().findViewById(id);
    }
}
