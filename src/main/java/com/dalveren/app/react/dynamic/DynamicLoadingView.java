package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The screen shown while a page's code is fetched: a loading state, or an error (icon, title,
 * message) with a retry that tells the callback. Built in code, so the owner calls
 * onFinishInflate itself before use.
 */
public abstract class DynamicLoadingView extends FrameLayout {

    /** Told when the user asks to try again after an error. */
    public interface DynamicLoadingCallback {
        void onRetry();
    }

    public DynamicLoadingCallback callback;
    public boolean active;

    public DynamicLoadingView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setCallback(DynamicLoadingCallback callback) {
        this.callback = callback;
    }

    /** An inactive view ignores retries. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public abstract void showLoading(boolean loading);

    public abstract void setErrorIcon(int iconRes);

    public abstract void setErrorTitle(int titleRes);

    public abstract void setErrorMessage(int messageRes);
}
