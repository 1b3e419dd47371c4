// Stand-in for the YouTube Android Player API, which no registry serves: it plays nothing.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity base the player screen extends; here a plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
