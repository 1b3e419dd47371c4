// Stand-in for the ad network that the app wraps here, which isn't part of it and can't be had on
// this machine: it shows no ads, hands each action straight back, and reports an update record only
// when a run or test has given it one.
package com.ixrino.streamvideo.livestream.videostreaming.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class AdHelper {
    /**
     * Set by initAds and cleared by destroyAds. While it is null, showAdForAction drops the
     * action, so initAds has to run first.
     */
    private static AdCallback adCallback;
    /**
     * The update record the ad network's server would send. Null, so nothing is reported, unless a
     * run or test sets it before initAds.
     */
    public static UpdateInfo pendingUpdate;

    /**
     * Keeps the callback for showAdForAction. A pending update record is reported after this call
     * returns, as a server reply would be.
     */
    public static void initAds(Activity activity, boolean showBanner, final AdCallback callback) {
        adCallback = callback;
        // Read once into a final local, so a later change to pendingUpdate does not alter what the
        // posted task reports.
        final UpdateInfo updateInfo = pendingUpdate;
        if (updateInfo != null) {
            // Posting to the main looper delays the report until initAds has returned. The task
            // uses the callback passed here, not the field, so it still fires even if destroyAds
            // runs first.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onUpdateAvailable(updateInfo);
                }
            });
        }
    }

    /**
     * No ad is shown, so the action goes straight back to the callback that initAds kept.
     */
    public static void showAdForAction(Activity activity, String action) {
        if (adCallback != null) {
            // isInterstitial is always false here, because no interstitial was shown before the
            // action.
            adCallback.onAdAction(activity, action, false);
        }
    }

    public static void logEvent(Context context, String event) {
    }

    public static void showAd(Activity activity, String placement) {
    }

    public static void showNativeBanner(Activity activity, RelativeLayout layout) {
    }

    public static void loadBanner(Activity activity, LinearLayout layout) {
    }

    public static void destroyAds() {
        // Later showAdForAction calls do nothing until initAds runs again.
        adCallback = null;
    }

    public static void pauseAds() {
    }

    public static void resumeAds() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    /**
     * Callers must implement all five methods, but this class only ever calls onAdAction and
     * onUpdateAvailable.
     */
    public interface AdCallback {
        void onAdClicked();

        void onAdAction(Activity activity, String adAction, boolean isInterstitial);

        void onUpdateAvailable(UpdateInfo updateInfo);

        void onMoreAppLoaded(ArrayList<MoreAppItem> arrApp);

        void onBannerReady();
    }

    /**
     * An update record: the version offered, its type, whether it is forced, and its store URL.
     */
    public static class UpdateInfo {
        /**
         * Fixed at construction with no setters, so a record never changes once it is built.
         */
        private int version;
        private int type;
        private boolean force;
        private String url;

        public UpdateInfo(int version, int type, boolean force, String url) {
            this.version = version;
            this.type = type;
            this.force = force;
            this.url = url;
        }

        public int getVersion() {
            return version;
        }

        public int getType() {
            return type;
        }

        public boolean isForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Has no members; it appears only as the element type of the onMoreAppLoaded list.
     */
    public static class MoreAppItem {
    }
}
