package com.dalveren.feeds.mediapick.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dalveren.feeds.mediapick.MediaUtils;

/**
 * The body-detection hint over the camera: one line of text placed at the top of the camera
 * view, white for a request to the user and green for a good shot.
 */
public class DetectHintView extends TextView {

    public DetectHintView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        int padding = MediaUtils.dpToPx(context, 8F);
        setPadding(padding, padding, padding, padding);
    }

    /** Shows msg with the view's top moved to top px. */
    public void showMessage(String msg, int top) {
        show(msg, Color.WHITE, top);
    }

    public void showSuccess(String msg, int top) {
        show(msg, Color.GREEN, top);
    }

    private void show(String msg, int color, int top) {
        setTextColor(color);
        setText(msg);
        setTranslationY(top);
    }
}
