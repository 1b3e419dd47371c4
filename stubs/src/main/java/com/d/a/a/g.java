// Stand-in for the rate-this-app prompt in com.d.a.a, which no registry holds: a small working replacement.
package com.d.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * A rate-this-app prompt. Its state lives in the SharedPreferences "rate_prompt": "first_launch"
 * (millis of the first counted launch), "launches" (launches counted), "rated" and "declined".
 */
public class g {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private final Context context;
    private final SharedPreferences prefs;
    private int days, launches, stars;
    private boolean showLater;
    private c_2 listener;

    private g(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    public static g a(Context context) {
        return new g(context);
    }

    /** Days since the first counted launch before the prompt shows. */
    public g a(int days) {
        this.days = days;
        return this;
    }

    /** Launches to count before the prompt shows. */
    public g c(int launches) {
        this.launches = launches;
        return this;
    }

    /** Ratings from this many stars up open the store page; lower ones go to the listener. */
    public g b(int stars) {
        this.stars = stars;
        return this;
    }

    /** Whether the prompt has a "Later" button. */
    public void a(boolean showLater) {
        this.showLater = showLater;
    }

    /** Counts this launch, recording the first launch's time if none is stored yet. */
    public void a() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("first_launch")) editor.putLong("first_launch", System.currentTimeMillis());
        editor.putInt("launches", prefs.getInt("launches", 0) + 1).apply();
    }

    public g a(c_2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the prompt once both thresholds are reached, unless the user already rated or declined
     * or the activity is finishing.
     */
    public void d() {
        long now = System.currentTimeMillis();
        if (prefs.getBoolean("rated", false) || prefs.getBoolean("declined", false)
                || (now - prefs.getLong("first_launch", now)) / DAY_MS < days || prefs.getInt("launches", 0) < launches
                || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText feedback = new EditText(context);
        feedback.setHint("Tell us what we can do better");
        layout.addView(feedback);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Rate this app").setView(layout)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        float rating = ratingBar.getRating();
                        if (rating < stars) {
                            if (listener != null) listener.a(rating, feedback.getText().toString());
                        } else {
                            openStore();
                        }
                        prefs.edit().putBoolean("rated", true).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("declined", true).apply();
                    }
                });
        if (showLater) builder.setNeutralButton("Later", null);
        builder.show();
    }

    private void openStore() {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
