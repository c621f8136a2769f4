package com.dalveren.app.react.dynamic;

import android.content.Context;

import com.dalveren.app.react.ReactLoadingFrameView;
import com.dalveren.ar.R;

/**
 * The network error screen of a React page, whose retry asks the page to load again.
 */
public class DynamicRetryLayout extends DynamicLoadingLayout {

    public final ReactLoadingFrameView.ReloadCallback reloadCallback;

    public DynamicRetryLayout(Context context, ReactLoadingFrameView.ReloadCallback reloadCallback,
            boolean isHomeActivity) {
        super(context, isHomeActivity);
        this.reloadCallback = reloadCallback;
        setCallback(new DynamicLoadingCallback() {
            @Override
            public void onRetry() {
                if (DynamicRetryLayout.this.reloadCallback != null) {
                    DynamicRetryLayout.this.reloadCallback.onReload();
                }
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setErrorIcon(R.drawable.ic_network_error);
        setErrorTitle(R.string.label_rn_network_error);
        setErrorMessage(R.string.text_rn_network_error_message);
    }
}
