/*
 * Activity subclass for the email reset screen that takes the email address from its intent extras
 * and passes content changes on to registered view listeners. While the parent's onCreate runs,
 * this activity's notifier is the current one. Views created there therefore register with it and
 * are notified after each setContentView.
 */
package com.dalveren.app.ui.auth2.password.reset.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmailPasswordSentActivity_ extends ResetPasswordEmailActivity implements HasViews {

    public static final int noValue = 0;

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Injected before super.onCreate so the parent can use email straight away.
        this.injectExtras();
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so registrations made after this
        // screen's creation do not land here.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps email in step with whatever intent the activity now holds.
        this.injectExtras();
    }

    /**
     * Copies the extras of the current intent into the activity's fields.
     */
    public final void injectExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // A null bundle or a missing email key leaves the field untouched.
        if (extras_ != null) {
            if (extras_.containsKey("email")) {
                this.email = extras_.getString("email");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
