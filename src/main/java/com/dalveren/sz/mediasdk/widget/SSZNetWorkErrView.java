package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

/**
 * Shown by the music lists when the network is down: the error text and a retry button that hands
 * the click to the RetryListener set through setRetryCallback.
 */
public class SSZNetWorkErrView extends LinearLayout {

    public RetryListener listener;

    public interface RetryListener {
        void onRetry();
    }

    public SSZNetWorkErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView messageView = new TextView(context);
        messageView.setText(R.string.media_sdk_tip_network_error);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
        TextView retryView = new TextView(context);
        retryView.setText(R.string.media_sdk_btn_retry);
        retryView.setGravity(Gravity.CENTER);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        addView(retryView);
    }

    public void setRetryCallback(RetryListener listener) {
        this.listener = listener;
    }
}
