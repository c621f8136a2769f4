package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

/**
 * Shown by the media panels when a list failed to load: a retry button that hands the click to
 * the LoadingFailedListener set through setLoadingFailedCallback.
 */
public class LoadingFailedView extends LinearLayout {

    public LoadingFailedListener listener;

    public interface LoadingFailedListener {
        void onRetry();
    }

    public LoadingFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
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

    public void setLoadingFailedCallback(LoadingFailedListener listener) {
        this.listener = listener;
    }
}
