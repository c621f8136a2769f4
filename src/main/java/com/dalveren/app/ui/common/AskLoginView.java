package com.dalveren.app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.util.Navigator;
import com.dalveren.ar.R;

/**
 * What a logged-out user sees in place of a list: a picture, a line on what logging in shows and
 * a button that starts the login.
 */
public class AskLoginView extends LinearLayout {

    public final ImageView imageView;
    public final TextView messageView;
    public final Button loginButton;

    public AskLoginView(Context context) {
        this(context, null);
    }

    public AskLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        loginButton = new Button(context);
        loginButton.setText(R.string.sp_log_in);
        loginButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                new Navigator((Activity) getContext()).goToLogin();
            }
        });
        addView(loginButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the given message and picture. */
    public void setContent(int messageRes, int imageRes) {
        messageView.setText(messageRes);
        imageView.setImageResource(imageRes);
    }

    public void setEmptyState(int messageRes, int imageRes) {
        setContent(messageRes, imageRes);
    }
}
