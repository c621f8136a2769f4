/*
 * Adds view-change notification and extra injection to the wallet confirmation activity. During
 * onCreate its own notifier is installed and the caller screen id and name extras are copied into
 * the override fields, and the previous notifier is restored afterwards. Each setContentView
 * overload notifies listeners after the content is set, and setIntent re-reads the extras.
 */
package com.dalveren.app.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmActiveWalletActivity_ extends ConfirmActiveWalletBaseActivity implements HasViews {
    public static final int DEFAULT_FLAG;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Extras are injected before super.onCreate, so the override fields are already set when
        // the base activity creates itself.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked separately, so a missing id or name keeps that field's earlier
            // value instead of clearing it.
            if (extras_.containsKey("caller_screen_id")) {
                callerScreenIdOverride = extras_.getString("caller_screen_id");
            }
            if (extras_.containsKey("caller_screen_name")) {
                callerScreenNameOverride = extras_.getString("caller_screen_name");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T)findViewById(resId);
    }
}
