/*
 * Activity subclass that copies reset-password inputs from its intent extras into inherited fields
 * and passes content changes on to registered view listeners. onCreate swaps in its own notifier,
 * injects the extras and runs the parent onCreate, so anything that registers during that call
 * lands on this activity's notifier. Each setContentView overload then notifies those listeners,
 * with this activity as the source for view lookups. setIntent reads the extras again.
 */
package com.dalveren.app.ui.auth2.password.reset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResetPasswordProxyActivity_ extends ResetPasswordEntryActivity implements HasViews {

    public static final int noValue = 0;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so it can be restored after super.onCreate; without the
        // restore, this activity's notifier would stay current for later registrations elsewhere.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Runs before super.onCreate so the parent's setup already sees email, phone and the other
        // fields.
        this.injectExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content is set, so listeners calling internalFindViewById find
        // the new views.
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
        // Reading a new intent overwrites only the fields whose keys are present; the others keep
        // their earlier values.
        this.injectExtras();
    }

    /**
     * Copies the extras of the current intent into the activity's fields.
     */
    public final void injectExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("email")) {
                this.email = extras_.getString("email");
            }
            if (extras_.containsKey("phone")) {
                this.phone = extras_.getString("phone");
            }
            if (extras_.containsKey("shouldMask")) {
                // The value under the shouldMask key is stored in isNewUser; if the key is absent,
                // isNewUser is left unchanged.
                this.isNewUser = extras_.getBoolean("shouldMask");
            }
            if (extras_.containsKey("fromSource")) {
                this.fromSource = extras_.getString("fromSource");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
