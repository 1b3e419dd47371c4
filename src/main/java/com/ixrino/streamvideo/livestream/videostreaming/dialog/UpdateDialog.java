/*
 * Shows a modal prompt with update and cancel buttons for one pending UpdateInfo and reports the
 * choice through UpdateListener. Callers set the listener, the item and the cancel behavior after
 * construction, before the user can tap.
 */
package com.ixrino.streamvideo.livestream.videostreaming.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.utils.AdHelper.UpdateInfo;

public class UpdateDialog extends Dialog {

    private TextView cancelText;
    private TextView updateText;
    private UpdateInfo pendingItem;
    private UpdateListener listener;

    public UpdateDialog(@NonNull Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps can't close the dialog; only the two buttons can.
        setCancelable(false);
        bindViews();
    }

    private void bindViews() {
        cancelText = findViewById(R.id.txt_cancel);
        updateText = findViewById(R.id.txt_update);
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes whichever item was last set, or null if setUpdateItem was never called.
                // The listener must be set before this click happens.
                listener.onUpdate(pendingItem);
                dismiss();
            }
        });
    }

    /**
     * Action 1 dismisses the dialog and then calls onCancel; any other value only dismisses it.
     * Until this method runs, this class sets no click listener on the cancel text.
     */
    public void setCancelAction(int action) {
        switch (action) {
            default:
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                break;
            case 1:
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        listener.onCancel();
                    }
                });
                break;
        }
    }


    public interface UpdateListener {
        void onCancel();

        void onUpdate(UpdateInfo item);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void setUpdateItem(UpdateInfo item) {
        this.pendingItem = item;
    }
}
