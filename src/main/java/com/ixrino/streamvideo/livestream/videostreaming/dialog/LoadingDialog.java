package com.ixrino.streamvideo.livestream.videostreaming.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.utils.DialogAnimations;

/**
 * A {@link Dialog} that adds show and hide animation support and a
 * convenient way to set its content message, which you
 * can use it to display like loading hints to the user.
 */
 
public class LoadingDialog extends Dialog {
    /**
     * This is private and never assigned, so it stays false and back presses never close the
     * dialog.
     */
    private boolean cancelable;
    private View contentView;
    private CharSequence message;
    private TextView contentText;

    /**
     * This is private and never assigned, so it stays false and show and hide run without
     * animation.
     */
    private boolean animated;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;

    public LoadingDialog(final Context context, final int theme) {
        super(context, theme);
        initAnimations();
    }

    // Dismisses the dialog without the hide animation.
    private void dismissImmediately() {
        // This must call super, because this class's dismiss() would start the hide animation
        // again.
        super.dismiss();
    }

    // Starting the show animation, or just show up without animation.
    private void startShowAnimation(final boolean animated) {
        // Nothing is needed otherwise, since the dialog is already on screen by onStart.
        if (animated) {
            contentView.startAnimation(showAnimation);
        }
    }

    // Initializes the pre-defined animations.
    private void initAnimations() {
        // These are set up in the constructor, so the hide listener exists before any dismiss()
        // call.
        showAnimation = DialogAnimations.getShowAnimation(getContext());
        hideAnimation = DialogAnimations.getHideAnimation(getContext());

        setupAnimationListener();
    }

    // Starting the hide animation, or just hide without animation.
    private void startHideAnimation(final boolean animated) {
        if (animated) {
            contentView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    // Set up the animation listener,
    // in order to make sure the dialog
    // will be dismissed by applying this
    // after the hide animation only.
    private void setupAnimationListener() {
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {}

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Posting delays the real dismissal until after the animation callback returns, so
                // the window is not removed while the view is still finishing the animation.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissImmediately();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {}
        });
    }

    /*
     * To set a message for this dialog.
     *
     * @param message The message you want user to read.
     * @return This dialog object itself.
     */
    public LoadingDialog setMessage(final CharSequence message) {
        // This is read only in onCreate, so a message set after the dialog was first created is
        // not shown.
        this.message = message;
        return this;
    }

    /*
     * This disabled the title for this dialog.
     */
    @Override
    public void setTitle(final CharSequence title) {
        // Title is not allowed.
    }

    /*
     * This disabled the same method with a similar function.
     */
    @Override
    public void setTitle(final int titleId) {
        // This resolves the resource and forwards it to setTitle(CharSequence), which ignores it.
        setTitle(getContext().getText(titleId));
    }

    @Override
    public void dismiss() {
        // When animated, the real dismissal happens later from the hide animation's end listener.
        startHideAnimation(animated);
    }

    /*
     * <p>
     *   Overridden to set if allow this dialog to be
     *   dismissed after user pressing back button, whereas
     *   the default is set to be forbidden.
     * </p>
     */
    @Override
    public void onBackPressed() {
        if (cancelable) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View rootView = View.inflate(getContext(), R.layout.dialog_loading, null);

        setContentView(rootView);

        // The animations run on the window's content frame, not on rootView.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentText = rootView.findViewById(R.id.dialog_loading_content);
        contentText.setText(message);

        // Together with onBackPressed, this leaves dismiss() as the only way to close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        startShowAnimation(animated);
    }
}
