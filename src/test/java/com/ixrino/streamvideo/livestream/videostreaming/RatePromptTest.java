package com.ixrino.streamvideo.livestream.videostreaming;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// MainActivity (the double back press) and the rate prompt (its day count) read
// System.currentTimeMillis. Robolectric puts that call on its own clock, which idle() and
// ShadowSystemClock advance, only in instrumented classes, and app classes are not instrumented
// by default.
@Config(instrumentedPackages = {"com.ixrino.streamvideo.livestream.videostreaming.screens", "com.d.a.a"})
public class RatePromptTest extends AppTestBase {

    /**
     * Robolectric's clock starts near 0, which no device shows: start it at a real date, so the
     * first back press is not taken as one within two seconds of "time 0".
     */
    @Before
    public void startClockAtARealDate() {
        SystemClock.setCurrentTimeMillis(1714557600000L);
    }

    @Test
    public void lowRatingInThePromptSendsTheFeedbackMail() {
        launch();
        activity.onBackPressed();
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
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@developer.example", mail.getDataString());
        assertEquals("Live Video Stream", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Streams keep buffering"));
    }

    private static <V extends View> V find(View view, Class<V> type) {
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
