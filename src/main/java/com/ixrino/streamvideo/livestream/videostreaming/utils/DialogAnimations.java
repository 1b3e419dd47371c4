/*
 * Builds matching show and hide animations for dialogs. Both combine an alpha fade with a scale
 * between 90% and full size, centred on the view, and run for the platform's short animation time.
 * They differ only in which way they run.
 */
package com.ixrino.streamvideo.livestream.videostreaming.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Show and hide animations for dialogs: a fade with a slight zoom from the centre.
 */
public class DialogAnimations {
    public static AnimationSet getShowAnimation(Context context) {
        return build(context, 0f, 1f, 0.9f, 1f);
    }

    public static AnimationSet getHideAnimation(Context context) {
        return build(context, 1f, 0f, 1f, 0.9f);
    }

    private static AnimationSet build(Context context, float fromAlpha, float toAlpha, float fromScale, float toScale) {
        // Passing true makes the fade and the scale share one interpolator, so they move in step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        // Pivots at 0.5 of the view's own width and height, so the dialog grows from and shrinks
        // toward its centre.
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        // Keeps the end state, so a hidden dialog does not flash back before it is dismissed.
        set.setFillAfter(true);
        return set;
    }
}
